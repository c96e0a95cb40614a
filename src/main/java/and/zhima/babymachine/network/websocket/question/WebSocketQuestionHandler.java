/*
 * Splits the quiz socket's events into two paths. Open and close go straight to the callback while
 * it is still reachable. Each text message is parsed and posted through the message controller
 * together with its raw text. Parsing takes two steps: first a generic WsResult to read cmd and
 * errno, then, for a successful reply to a mapped cmd, a second parse into that cmd's bean class.
 */
package and.zhima.babymachine.network.websocket.question;

import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.network.model.WsResult;
import and.zhima.babymachine.network.websocket.WebSocketMsgController;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;
import and.zhima.babymachine.question.model.QuestionMessageContent;
import and.zhima.babymachine.question.model.websocket.OnConnectStatusBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean;
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateOnlineNumBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 答题 websocket：连接事件交给回调，文本消息按 cmd 解析后以 Message(cmd, 原文, 结果) 发到 MessageBus。
 * errno 非 "0" 或没有数据的命令发 WsResult，有数据的发 ResultBean，所以 payload 总不为空。
 */
public class WebSocketQuestionHandler extends WebSocketConnectionHandler {

    /**
     * Maps cmd to the bean class for the second parse. A cmd missing from the map is still
     * forwarded, as a plain WsResult.
     */
    private static final Map<String, Class<?>> DATA_TYPES = new HashMap<>();

    static {
        DATA_TYPES.put(QuestionMessageContent.ON_SEND_MSG, OnSendMsgBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_UPDATE_QUESTION, OnUpdateQuestionBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_RESULT, OnQuestionResultBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_WIN, OnQuestionWinBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_WINNERS, OnQuestionWinnersBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_UPDATE_ONLINE_NUM, OnUpdateOnlineNumBean.class);
        DATA_TYPES.put(QuestionMessageContent.ON_CONNECT_STATUS, OnConnectStatusBean.class);
    }

    /** 弱引用，连接不拖住界面 */
    private WeakReference<WebSocketQuestionCallback> mCallback;

    private final WebSocketMsgController mController = new WebSocketMsgController();

    public WebSocketQuestionHandler(WebSocketQuestionCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onOpen() {
        // Once the callback has been collected, connection events are dropped.
        if (mCallback.get() != null) {
            mCallback.get().onOpen();
        }
    }

    @Override
    public void onClose(int code, String reason) {
        if (mCallback.get() != null) {
            mCallback.get().onClose(code, reason);
        }
    }

    @Override
    public void onTextMessage(String payload) {
        // Null or empty text is ignored before any parsing.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        // 不是 JSON 对象的消息解析为 null，丢弃
        WsResult result = mController.loadMessage(payload);
        // A mapped cmd with errno "0" is parsed again into its bean. The same cmd with any other
        // errno stays a WsResult carrying that errno. If the second parse returns null, the check
        // below drops the message.
        if (result != null && NetConstants.RESULT_CODE_SUCCESS.equals(result.errno) && DATA_TYPES.containsKey(result.cmd)) {
            result = mController.loadMessage(payload, DATA_TYPES.get(result.cmd));
        }
        if (result != null && result.cmd != null) {
            // Messages without a cmd never reach the bus.
            mController.sendMessage(result, payload);
        }
    }
}
