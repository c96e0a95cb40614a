/*
 * Extends HttpResult with a data field holding a list of LiveInfoBean items.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.LiveInfoBean;
import and.zhima.babymachine.network.model.HttpResult;

import java.util.List;

public class LiveListResultData extends HttpResult {
    public List<LiveInfoBean> data;
}
