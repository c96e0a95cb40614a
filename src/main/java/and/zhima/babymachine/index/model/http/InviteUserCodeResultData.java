/*
 * Extends HttpResult with a data field holding one InviteUserCodeBean payload from the response.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.InviteUserCodeBean;
import and.zhima.babymachine.network.model.HttpResult;

public class InviteUserCodeResultData extends HttpResult {
    public InviteUserCodeBean data;
}
