/*
 * Adds the room game status as the data field of the shared HTTP result type.
 */
package and.zhima.babymachine.live.model.http;

import and.zhima.babymachine.live.model.LiveGameStatusBean;
import and.zhima.babymachine.network.model.HttpResult;

public class LiveGameStatusResultData extends HttpResult {

    public LiveGameStatusBean data;
}
