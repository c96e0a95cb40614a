/*
 * Adds the start-game payload as the data field of the HTTP result.
 */
package and.zhima.babymachine.live.model.http;

import and.zhima.babymachine.live.model.StartGameBean;
import and.zhima.babymachine.network.model.HttpResult;

public class StartGameResultData extends HttpResult{


    public StartGameBean data;
}
