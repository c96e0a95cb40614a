/*
 * Extends HttpResult with a data list of SystemInfoBean items, the type SystemInfoAdapter
 * displays.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.SystemInfoBean;
import and.zhima.babymachine.network.model.HttpResult;

import java.util.List;

public class SystemInfoResultData extends HttpResult {
    public List<SystemInfoBean> data;
}
