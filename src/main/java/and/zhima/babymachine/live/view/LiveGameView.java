package and.zhima.babymachine.live.view;

import and.zhima.babymachine.live.model.LiveGameStatusBean;
import and.zhima.babymachine.live.model.StartGameBean;
import and.zhima.babymachine.network.websocket.live.WebSocketLiveCallBack;
import and.zhima.babymachine.user.model.UserInfoBean;

/**
 * The room's game screen: socket events plus the results of its HTTP requests. A null bean comes
 * with the error.
 */
public interface LiveGameView extends WebSocketLiveCallBack {

    void onStartGameResult(StartGameBean result, String errorCode, String errorMsg);

    void onGameStatusResult(LiveGameStatusBean statusInfo, String message);

    void onUserInfoResult(UserInfoBean bean, String message);
}
