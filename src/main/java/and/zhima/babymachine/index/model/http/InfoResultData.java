/*
 * Extends HttpResult with a data field holding one InfoDataBean payload.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.InfoDataBean;
import and.zhima.babymachine.network.model.HttpResult;

public class InfoResultData extends HttpResult {
    public InfoDataBean data;
}
