/*
 * Live-room callbacks named after the cmd strings that WebSocketMsgController dispatches, e.g.
 * onGrabEnd for "onGrabEnd" carrying a GrabEndBean. initFail and cantUse take only a message
 * string, and onGaming takes a remaining-time int instead of a bean. WebSocketLiveHandler itself
 * calls only the inherited onOpen and onClose.
 */
package and.zhima.babymachine.network.websocket.live;

import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.model.GrabEndResultBean;
import and.zhima.babymachine.live.model.OnInitSuccBean;
import and.zhima.babymachine.live.model.OnLoginBean;
import and.zhima.babymachine.live.model.OnLogoutBean;
import and.zhima.babymachine.live.model.OnMachineStatusBean;
import and.zhima.babymachine.live.model.OnStartGameResultBean;
import and.zhima.babymachine.network.websocket.base.WebSocketCallBack;

public interface WebSocketLiveCallBack extends WebSocketCallBack {
    /** 抓取结束 **/
    void onGrabEnd(GrabEndBean data);

    /** 抓取结果 **/
    void onGrabEndResult(GrabEndResultBean data);

    /** 初始化成功 **/
    void initSuccess(OnInitSuccBean data);

    /** 初始化失败 **/
    void initFail(String msg);

    /** 开始游戏结果 **/
    void onStartGame(OnStartGameResultBean bean);

    /** 不可使用 **/
    void cantUse(String msg);

    /** 在玩游戏时掉线 **/
    void onDropOccupyGame();

    /** 机器状态 **/
    void onMachineStatus(OnMachineStatusBean data);

    /** 登陆成功 **/
    void onLogin(OnLoginBean data);

    /** 登出成功 **/
    void onLogout(OnLogoutBean data);

    /** 正在游戏 **/
    void onGaming(int remainTime);
}
