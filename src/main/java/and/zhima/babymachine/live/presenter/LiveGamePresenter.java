/*
 * Connects the live room's game flow to its view from two sources. Socket events arrive through
 * the message bus, which the constructor subscribes to for every name in EVENT_NAMES. Each event
 * is checked for its errno and then forwarded to the matching view method by topic. HTTP results
 * for starting a game and for the room's game status arrive through the two static callbacks.
 * These pack the results into android Messages, hand them to the presenter's sendMessage, and
 * onMessage(Message) unpacks them. unregister must be called when the view is done, to drop the
 * subscriptions made in the constructor.
 */
package and.zhima.babymachine.live.presenter;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.live.view.LiveGameView;
import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.model.GrabEndResultBean;
import and.zhima.babymachine.live.model.LiveGameStatusBean;
import and.zhima.babymachine.live.model.OnGamingBean;
import and.zhima.babymachine.live.model.OnInitSuccBean;
import and.zhima.babymachine.live.model.OnLoginBean;
import and.zhima.babymachine.live.model.OnLogoutBean;
import and.zhima.babymachine.live.model.OnMachineStatusBean;
import and.zhima.babymachine.live.model.OnStartGameResultBean;
import and.zhima.babymachine.live.model.StartGameBean;
import and.zhima.babymachine.live.model.http.LiveGameStatusResultData;
import and.zhima.babymachine.live.model.http.StartGameResultData;
import and.zhima.babymachine.network.model.ResultBean;
import and.zhima.babymachine.network.model.WsResult;
import and.zhima.babymachine.user.callback.MessageCallback;
import and.zhima.babymachine.user.model.UserInfoBean;

import android.os.Message;

import java.lang.ref.WeakReference;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.MessageListener;

/**
 * 直播间 games 相关（直播页面commands socket通信）
 */
public class LiveGamePresenter extends BasePresenter<LiveGameView> implements MessageListener {

    private static final String TAG = LiveGamePresenter.class.getSimpleName();

    /**
     * Public error codes; codes 34 and 39 are compared below against the code of a failed
     * start-game request.
     */
    public static final String ERR_CODE_351 = "351";
    public static final String ERR_CODE_39 = "39";
    public static final String ERR_CODE_34 = "34";
    // 直播事件
    private final String EVENT_NAMES[] = { "onLogin", "onLogout", "onGrabEnd", "onGrabResult",
            "initSuccess", "initFail", "onGaming", "cantUse", "onStartGame", "onDropOccupyGame", "onMachineStatus" };

    /**
     * Each request has a positive code for success and the negated code for failure. These codes
     * link the static callbacks to the switch in onMessage(Message).
     */
    private static final int MSG_START_GAME_SUCCESS = 1;
    private static final int MSG_START_GAME_FAILURE = -1;

    private static final int MSG_GAME_STATUS_SUCCESS = 2;
    private static final int MSG_GAME_STATUS_FAILURE = -2;

    /**
     * Kept so that unregister can remove the same subscriptions the constructor made.
     */
    MessageBus messageCenter;

    public LiveGamePresenter(LiveGameView target) {
        super(target);
        messageCenter = MessageBusImpl.getInstance();
        // Subscribes this presenter to every socket event name at once. Each event then arrives in
        // the bus onMessage, with the name as its topic.
        messageCenter.subscribeAll(EVENT_NAMES, this);
    }

    @Override
    public void onMessage(Message msg) {
        // The base handling runs first. The code then picks which view callback gets the result
        // and in which argument, with null filling the unused slot.
        super.onMessage(msg);
        switch (msg.what) {
            // The two MessageCallback codes deliver user info results; on failure, obj is the
            // error text.
            case MessageCallback.CODE_FAILURE:
                if (target != null) {
                    target.onUserInfoResult(null, ((String) msg.obj));
                }
                break;
            // obj can be null even on success when the response had no data, so the view may
            // receive onGameStatusResult(null, null).
            case MSG_GAME_STATUS_SUCCESS:
                if (target != null) {
                    target.onGameStatusResult(((LiveGameStatusBean) msg.obj), null);
                }
                break;
            case MSG_GAME_STATUS_FAILURE:
                if (target != null) {
                    target.onGameStatusResult(null, ((String) msg.obj));
                }
                break;
            case MSG_START_GAME_SUCCESS:
                if (target != null) {
                    target.onStartGameResult(((StartGameBean) msg.obj), null, null);
                }
                break;
            case MSG_START_GAME_FAILURE:
                // The array is {maintainCode, errorMsg} as built by StartGameCallback. For
                // example, a failure with code "39" reaches the view as onStartGameResult(null,
                // "39", errorMsg).
                String[] msgObj = (String[])msg.obj;
                if (ERR_CODE_34.equals(msgObj[0]) || ERR_CODE_39.equals(msgObj[0])) {
                    if (target != null) {
                        target.onStartGameResult(null, msgObj[0], msgObj[1]);
                    }
                } else {
                    if (target != null) {
                        target.onStartGameResult(null, msgObj[0], msgObj[1]);
                    }
                }
                break;
            case MessageCallback.CODE_SUCCESS:
                if (target != null) {
                    target.onUserInfoResult(((UserInfoBean) msg.obj), null);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Socket events from the message bus. The payload must be a WsResult. Errno "-100" marks the
     * user as logged out, "0" dispatches by topic, and any other errno goes to the view's onError
     * along with the command.
     */
    @Override
    public void onMessage(tv.zenlemex.baselib.message.Message message) {
        // Events with no payload are dropped without telling the view.
        if (message == null || message.payload == null) {
            return;
        }

        WsResult resultBean = (WsResult) message.payload;
        // errno is checked before the topic, so a failing event of any topic never reaches its own
        // handler. A need-login errno only clears the stored login flag, and the view gets no
        // callback for it.
        if (NetConstants.RESULT_CODE_NEED_LOGIN.equals(resultBean.errno)) {
            // 登录态失效
            AppLocalConfig.getInstance().updateLoginStatus(false);
        } else if (NetConstants.RESULT_CODE_SUCCESS.equals(resultBean.errno)){
            // Topics match the strings in EVENT_NAMES. A name added there without a case here
            // falls to default and is ignored.
            switch (message.topic) {
                case "onLogin":
                    ResultBean<OnLoginBean> onLoginBean = (ResultBean<OnLoginBean>) message.payload;
                    if (onLoginBean.data != null && target != null) {
                        target.onLogin(onLoginBean.data);
                    }
                    break;
                case "onLogout":
                    ResultBean<OnLogoutBean> onLogoutBean = (ResultBean<OnLogoutBean>) message.payload;
                    if (onLogoutBean.data != null && target != null) {
                        target.onLogout(onLogoutBean.data);
                    }
                    break;
                case "onGrabEnd":
                    ResultBean<GrabEndBean> grabEndBeanResultBean = (ResultBean<GrabEndBean>) message.payload;
                    if (grabEndBeanResultBean.data != null && target != null) {
                        target.onGrabEnd(grabEndBeanResultBean.data);
                    }
                    break;
                case "onGrabResult":
                    ResultBean<GrabEndResultBean> grabEndResultBeanResultBean = (ResultBean<GrabEndResultBean>)message.payload;
                    if (grabEndResultBeanResultBean.data != null && target != null) {
                        target.onGrabEndResult(grabEndResultBeanResultBean.data);
                    }
                    break;
                case "initSuccess":
                    ResultBean<OnInitSuccBean> onInitSuccBeanResultBean = (ResultBean<OnInitSuccBean>) message.payload;
                    if (onInitSuccBeanResultBean.data != null && target != null) {
                        target.initSuccess(onInitSuccBeanResultBean.data);
                    }
                    break;
                case "initFail":
                    // initFail is forwarded even when there is no data, passing only the message
                    // text, which may be null.
                    ResultBean<String> onInitFailResultBean = (ResultBean<String>)message.payload;
                    if (target != null) {
                        target.initFail(onInitFailResultBean.msg);
                    }
                    break;
                case "onGaming":
                    ResultBean<OnGamingBean> onGamingBeanResultBean = (ResultBean<OnGamingBean>) message.payload;
                    if (onGamingBeanResultBean.data != null && target != null) {
                        // Only the remaining time from the gaming payload reaches the view.
                        target.onGaming(onGamingBeanResultBean.data.leftTime);
                    }
                    break;
                case "cantUse":
                    if (target != null) {
                        // cantUse takes the bus message's tag rather than anything from the
                        // payload.
                        target.cantUse(message.tag);
                    }
                    break;
                case "onStartGame":
                    ResultBean<OnStartGameResultBean> onStartGameResultBeanResultBean = (ResultBean<OnStartGameResultBean>) message.payload;
                    if (onStartGameResultBeanResultBean.data != null && target != null) {
                        target.onStartGame(onStartGameResultBeanResultBean.data);
                    }
                    break;
                case "onDropOccupyGame":
                    if (target != null) {
                        // onDropOccupyGame passes no data to the view.
                        target.onDropOccupyGame();
                    }
                    break;
                case "onMachineStatus":
                    ResultBean<OnMachineStatusBean> onMachineStatusBeanResultBean = (ResultBean<OnMachineStatusBean>) message.payload;
                    if (onMachineStatusBeanResultBean.data != null && target != null) {
                        target.onMachineStatus(onMachineStatusBeanResultBean.data);
                    }
                    break;
                default:
                    break;
            }
        } else if (target != null) {
            target.onError(resultBean.errno, resultBean.msg, resultBean.cmd);
        }
    }

    public void unregister() {
        // Removes exactly the names subscribed in the constructor; call it when the view is
        // leaving so that events stop reaching this presenter.
        messageCenter.unsubscribeAll(EVENT_NAMES, this);
    }

    /**
     * 开始游戏接口回调
     */
    public static class StartGameCallback implements ApiCallback {
        /**
         * Holding the presenter weakly keeps a pending request from keeping it reachable; if the
         * presenter has been collected by the time the response comes, the result is dropped.
         */
        private WeakReference<BasePresenter> presenterRef;

        public StartGameCallback(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCallback(boolean success, String maintainCode, String errorMsg, Object o) {
            Message msg = Message.obtain();
            if (success) {
                msg.what = MSG_START_GAME_SUCCESS;
                StartGameResultData startGameResultData = (StartGameResultData) o;
                // A success without data leaves obj null, which onMessage passes on to the view as
                // a null StartGameBean.
                if (startGameResultData != null && null != startGameResultData.data) {
                    msg.obj = startGameResultData.data;
                }
            } else {
                msg.what = MSG_START_GAME_FAILURE;
                // Both strings are kept so that onMessage can hand the code and the text to the
                // view separately.
                msg.obj = new String[]{maintainCode, errorMsg};
            }

            if (null != presenterRef.get()) {
                presenterRef.get().sendMessage(msg);
            }
        }
    }

    /**
     * 进入直播间是否抓取/房间是否被占线 接口回调
     */
    public static class GameStatusCallback implements ApiCallback {
        /**
         * The presenter is held weakly for the same reason as in StartGameCallback; a response
         * that arrives after it is collected is dropped.
         */
        private WeakReference<BasePresenter> presenterRef;

        public GameStatusCallback(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCallback(boolean success, String maintainCode, String errorMsg, Object o) {
            Message msg = Message.obtain();
            if (success) {
                msg.what = MSG_GAME_STATUS_SUCCESS;
                LiveGameStatusResultData resultData = (LiveGameStatusResultData) o;
                if (resultData != null && null != resultData.data) {
                    msg.obj = resultData.data;
                }
            } else {
                msg.what = MSG_GAME_STATUS_FAILURE;
                // Only the text is kept on failure; the maintain code never reaches the view.
                msg.obj = errorMsg;
            }

            if (null != presenterRef.get()) {
                presenterRef.get().sendMessage(msg);
            }
        }
    }
}
