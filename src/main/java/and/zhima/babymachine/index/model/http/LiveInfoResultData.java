/*
 * Extends HttpResult with a data field holding one LiveRoomInfoBean payload.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.network.model.HttpResult;

public class LiveInfoResultData extends HttpResult {
    public LiveRoomInfoBean data;
}
