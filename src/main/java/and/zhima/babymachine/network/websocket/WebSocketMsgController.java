/*
 * Turns each WebSocket text frame into a typed object and posts it on the MessageBus.
 * dispatchMessage first parses the text as a bare WsResult to read cmd and errno. It then parses
 * the same text again, with a TypeToken for the payload class tied to that cmd. The raw text and
 * the parsed bean go to sendMessage. Failed replies and onDropOccupyGame are posted as the bare
 * WsResult without data, and cmd values outside the chain are dropped.
 */
package and.zhima.babymachine.network.websocket;

import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.live.model.CantUseBean;
import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.model.GrabEndResultBean;
import and.zhima.babymachine.live.model.MessageContent;
import and.zhima.babymachine.live.model.OnGamingBean;
import and.zhima.babymachine.live.model.OnInitFailBean;
import and.zhima.babymachine.live.model.OnInitSuccBean;
import and.zhima.babymachine.live.model.OnLoginBean;
import and.zhima.babymachine.live.model.OnLogoutBean;
import and.zhima.babymachine.live.model.OnMachineStatusBean;
import and.zhima.babymachine.live.model.OnStartGameResultBean;
import and.zhima.babymachine.network.model.ResultBean;
import and.zhima.babymachine.network.model.WsResult;

import android.support.annotation.NonNull;

import com.efeizao.feizao.common.GsonParser;
import com.google.gson.reflect.TypeToken;

import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.Message;

public class WebSocketMsgController extends MessageContent {
    private final static String TAG = WebSocketMsgController.class.getName();

    private MessageBus messageBus;

    public WebSocketMsgController() {
        // Taken from MessageBusImpl.getInstance() rather than created here, so posts reach the
        // listeners registered on that instance.
        messageBus = MessageBusImpl.getInstance();
    }

    /**
     * 服务器消息调度方法
     * 检测消息错误，并根据cmd分发至对应接口
     * @param content 信息
     */
    public void dispatchMessage(String content) {
        /** 消息错误 */
        WsResult result = loadMessage(content);
        // Null means the WsResult parse threw, and such text is dropped without posting anything.
        if (result == null) {
            return;
        }
        // Any errno other than the success constant is posted at once as the bare WsResult,
        // whatever the cmd. Listeners then get only cmd, errno and msg, and no payload parse is
        // tried.
        if (!NetConstants.RESULT_CODE_SUCCESS.equals(result.errno)) {
            sendMessage(result, content);
            return;
        }

        /**
         * 消息正常
         */
        if ("onLogin".equals(result.cmd)) {
            // The anonymous TypeToken subclass keeps ResultBean<OnLoginBean> at runtime, so Gson
            // fills data as OnLoginBean. This call binds to the TypeToken overload of loadMessage,
            // not the Class varargs one.
            ResultBean<OnLoginBean> bean = loadMessage(content, new TypeToken<ResultBean<OnLoginBean>>(){});
            sendMessage(bean, content);
        } else if ("onLogout".equals(result.cmd)){
            ResultBean<OnLogoutBean> bean = loadMessage(content, new TypeToken<ResultBean<OnLogoutBean>>(){});
            sendMessage(bean, content);
        }else if ("onGrabEnd".equals(result.cmd)) { // 抓取结束
            ResultBean<GrabEndBean> bean = loadMessage(content, new TypeToken<ResultBean<GrabEndBean>>(){});
            // A reply whose data is missing or null is not posted; most typed branches below
            // repeat this guard.
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("onGrabResult".equals(result.cmd)) { // 抓取结果
            ResultBean<GrabEndResultBean> bean = loadMessage(content, new TypeToken<ResultBean<GrabEndResultBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("initSuccess".equals(result.cmd)) { // 初始化成功
            ResultBean<OnInitSuccBean> bean = loadMessage(content, new TypeToken<ResultBean<OnInitSuccBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("initFail".equals(result.cmd)) {
            ResultBean<OnInitFailBean> bean = loadMessage(content, new TypeToken<ResultBean<OnInitFailBean>>(){});
            if (bean == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("onGaming".equals(result.cmd)) {
            ResultBean<OnGamingBean> bean = loadMessage(content, new TypeToken<ResultBean<OnGamingBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("onStartGame".equals(result.cmd)) {
            ResultBean<OnStartGameResultBean> bean = loadMessage(content, new TypeToken<ResultBean<OnStartGameResultBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);

        } else if ("cantUse".equals(result.cmd)) {
            // 被禁用
            ResultBean<CantUseBean> bean = loadMessage(content, new TypeToken<ResultBean<CantUseBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        } else if ("onDropOccupyGame".equals(result.cmd)) {
            // 掉线
            sendMessage(result, content);
        } else if ("onMachineStatus".equals(result.cmd)) {
            // 机器状态
            ResultBean<OnMachineStatusBean> bean = loadMessage(content, new TypeToken<ResultBean<OnMachineStatusBean>>(){});
            if (bean.data == null) {
                return;
            }
            sendMessage(bean, content);
        }
    }

    /**
     * 分发消息
     * type为ResultBean或WsResult
     * @param infoBean 消息体
     */
    public void sendMessage(WsResult infoBean, String msg) {
        // Takes the bare WsResult cases; a ResultBean argument binds to the more specific overload
        // below. Either way the Message carries the cmd, the untouched JSON text and the parsed
        // object.
        messageBus.post(new Message(infoBean.cmd, msg, infoBean));
    }

    /**
     * 分发消息
     * @param result 消息体
     */
    public void sendMessage(@NonNull ResultBean result, String msg) {
        messageBus.post(new Message(result.cmd, msg, result));
    }

    /**
     * 按泛型ResultBean解析的方法
     * @param content 需要解析的字符串
     * @param type 用于推断泛型
     * @param <T> 泛型
     * @return 解析的结果
     */
    public <T> ResultBean<T> loadMessage(String content, ResultBean<T> type) {
        GsonParser parser = new GsonParser();
        return parser.fromJson(content, new TypeToken<ResultBean<T>>(){}.getType());
    }

    /**
     * 按泛型ResultBean解析的方法
     * @param content 需要解析的字符串
     * @param type gson Type
     * @param <T> 泛型
     * @return 解析的结果
     */
    public <T> ResultBean<T> loadMessage(String content, @NonNull TypeToken<ResultBean<T>> type) {
        GsonParser parser = new GsonParser();
        // type.getType() gives the full parameterized type captured by the caller, e.g.
        // ResultBean<GrabEndBean>, which lets data deserialize as that class. Parse exceptions are
        // not caught here and reach dispatchMessage.
        return parser.fromJson(content, type.getType());
    }

    /**
     * 按ResultBean及其参数类型解析，失败时返回null
     * @param content 需要解析的字符串
     * @param cls 参数类型
     * @param <T> 泛型
     * @return 解析的结果
     */
    public <T> ResultBean<T> loadMessage(String content, Class<?>... cls) {
        GsonParser parser = new GsonParser();
        ResultBean<T> bean = null;
        try {
            // Passes ResultBean.class with the cls type arguments to GsonParser; any exception is
            // printed and the result stays null.
            bean = parser.fromJson(content, ResultBean.class, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 按WsResult.class解析，失败时返回null
     * @param content 需要解析的字符串
     * @return 解析的结果
     */
    public WsResult loadMessage(String content) {
        // A call with only a String resolves here rather than to the Class varargs overload,
        // because Java tries non-varargs methods first; dispatchMessage's first parse relies on
        // this.
        GsonParser parser = new GsonParser();
        WsResult bean = null;
        try {
            bean = parser.fromJson(content, WsResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
