/*
 * Extends HttpResult with a data field holding one AppNetConfigBean payload.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.AppNetConfigBean;
import and.zhima.babymachine.network.model.HttpResult;

public class ConfigResultData extends HttpResult {
    public AppNetConfigBean data;
}
