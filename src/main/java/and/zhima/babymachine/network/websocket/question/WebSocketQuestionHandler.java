package and.zhima.babymachine.network.websocket.question;

import and.zhima.babymachine.network.model.ResultBean;
import and.zhima.babymachine.network.model.WsResult;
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

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.zenlemex.baselib.message.Message;
import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;

/**
 * 答题 websocket：连接事件交给回调，文本消息按 cmd 解析后以 Message(cmd, 原文, 结果) 发到 MessageBus。
 * errno 非 "0" 或没有数据的命令发 WsResult，有数据的发 ResultBean，所以 payload 总不为空。
 */
public class WebSocketQuestionHandler extends WebSocketConnectionHandler {

    private static final Map<String, Type> DATA_TYPES = new HashMap<>();

    static {
        DATA_TYPES.put(QuestionMessageContent.ON_SEND_MSG, new TypeToken<ResultBean<OnSendMsgBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_UPDATE_QUESTION, new TypeToken<ResultBean<OnUpdateQuestionBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_RESULT, new TypeToken<ResultBean<OnQuestionResultBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_WIN, new TypeToken<ResultBean<OnQuestionWinBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_QUESTION_WINNERS, new TypeToken<ResultBean<OnQuestionWinnersBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_UPDATE_ONLINE_NUM, new TypeToken<ResultBean<OnUpdateOnlineNumBean>>() {}.getType());
        DATA_TYPES.put(QuestionMessageContent.ON_CONNECT_STATUS, new TypeToken<ResultBean<OnConnectStatusBean>>() {}.getType());
    }

    /** 弱引用，连接不拖住界面 */
    private WeakReference<WebSocketQuestionCallback> mCallback;

    private MessageBus mMessageBus = MessageBusImpl.getInstance();

    private Gson mGson = new Gson();

    public WebSocketQuestionHandler(WebSocketQuestionCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onOpen() {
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
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        WsResult result;
        try {
            result = mGson.fromJson(payload, WsResult.class);
            if (result != null && "0".equals(result.errno) && DATA_TYPES.containsKey(result.cmd)) {
                result = mGson.fromJson(payload, DATA_TYPES.get(result.cmd));
            }
        } catch (JsonParseException e) {
            // 不是 JSON 对象的消息丢弃
            return;
        }
        if (result != null && result.cmd != null) {
            mMessageBus.post(new Message(result.cmd, payload, result));
        }
    }
}
