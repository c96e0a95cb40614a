/*
 * Checks that WebSocketQuestionHandler turns quiz socket frames into MessageBus posts whose topic
 * is the frame's cmd, and that WebSocketQuestionEngine puts command fields under data. The
 * listener keeps the last Message per topic in received, and the callback records open and close
 * in events. setUp subscribes the listener to TOPICS and tearDown unsubscribes it, so only those
 * topics are captured. The first test runs a real WebSocketEngine against the quiz server. The
 * second feeds frames straight into the handler. The third swaps the engine's private connection
 * by reflection to capture the text it sends.
 */
package and.zhima.babymachine.network.websocket.question;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import and.zhima.babymachine.network.model.ResultBean;
import and.zhima.babymachine.network.model.WsResult;
import and.zhima.babymachine.network.websocket.WebSocketQuestionEngine;
import and.zhima.babymachine.network.websocket.base.WebSocketEngine;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnection;
import and.zhima.babymachine.question.model.QuestionMessageContent;
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean;
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateOnlineNumBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StubServers;
import tv.zenlemex.baselib.message.Message;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.MessageListener;

/** The quiz socket's messages reach the MessageBus under their command names, parsed by command; commands carry their fields under data. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketQuestionHandlerTest {

    /**
     * Only these topics are subscribed; a topic left out here never reaches received, so a test
     * awaiting it would time out.
     */
    private static final String[] TOPICS = {QuestionMessageContent.ON_CONNECT_STATUS,
            QuestionMessageContent.ON_UPDATE_ONLINE_NUM, QuestionMessageContent.ON_UPDATE_QUESTION,
            QuestionMessageContent.ON_QUESTION_RESULT, QuestionMessageContent.DISMISS_QUESTION_RESULT,
            QuestionMessageContent.ON_ANSWER_QUESTION};

    /**
     * Keyed by topic, so a later message on the same topic replaces the earlier one.
     */
    private final Map<String, Message> received = new ConcurrentHashMap<>();
    private final MessageListener listener = message -> received.put(message.topic, message);
    private final Map<String, Object> events = new ConcurrentHashMap<>();
    /**
     * Only onOpen and onClose record anything; the tests check bus messages rather than these
     * callbacks.
     */
    private final WebSocketQuestionCallback callback = new WebSocketQuestionCallback() {
        public void onOpen() { events.put("open", true); }
        public void onClose(int code, String reason) { events.put("close", code); }
        public void onError(String errno, String msg, String cmd) { }
        public void onSendMsg(OnSendMsgBean bean) { }
        public void onUpdateQuestion(OnUpdateQuestionBean bean) { }
        public void onAnswerQuestion(String errno, String msg) { }
        public void onQuestionResult(OnQuestionResultBean bean) { }
        public void dismissQuestionReuslt() { }
        public void onQuestionWin(OnQuestionWinBean bean) { }
        public void onQuestionWinners(OnQuestionWinnersBean bean) { }
        public void onUseCorrectCard(String errno, String msg) { }
        public void onUpdateOnlineNum(OnUpdateOnlineNumBean bean) { }
        public void onConnectStatus(boolean canAnswer) { }
    };
    private final WebSocketQuestionHandler handler = new WebSocketQuestionHandler(callback);

    @Before
    public void setUp() {
        StubServers.start();
        // With auto start off, no round runs until the test calls ask, result and dismiss itself.
        StubServers.quiz().setAutoStart(false);
        MessageBusImpl.getInstance().subscribeAll(TOPICS, listener);
    }

    @After
    public void tearDown() {
        MessageBusImpl.getInstance().unsubscribeAll(TOPICS, listener);
    }

    @Test
    public void quizMessagesReachTheBusUnderTheirCommandNames() throws Exception {
        WebSocketEngine engine = new WebSocketEngine(handler);
        engine.start("ws://localhost:" + StubServers.QUIZ_PORT + "/?sid=&uid=-1&version=1.5.1&platform=android");
        // The online count is the first bus message awaited; the next line asserts that the open
        // callback had already run by then.
        await(() -> received.containsKey(QuestionMessageContent.ON_UPDATE_ONLINE_NUM));
        assertEquals(true, events.get("open"));
        StubServers.quiz().ask(1);
        StubServers.quiz().result();
        StubServers.quiz().dismiss();
        // Dismiss is triggered last, and the bus delivers in order, so once it arrives the
        // question and result messages are in received too.
        await(() -> received.containsKey(QuestionMessageContent.DISMISS_QUESTION_RESULT));

        OnUpdateQuestionBean question = this.<OnUpdateQuestionBean>data(QuestionMessageContent.ON_UPDATE_QUESTION);
        assertEquals("一周有几天？", question.getContent());
        assertEquals(3, question.getOptions().size());
        // The explicit type argument is needed because the result is chained into getRightOption,
        // where there is no assignment to infer T from.
        assertEquals(1, this.<OnQuestionResultBean>data(QuestionMessageContent.ON_QUESTION_RESULT).getRightOption());
        // no data, but a payload all the same, or the presenter would drop it
        assertNotNull(received.get(QuestionMessageContent.DISMISS_QUESTION_RESULT).payload);
        // The tag holds JSON text that contains the frame's cmd field.
        assertTrue(received.get(QuestionMessageContent.ON_UPDATE_QUESTION).tag.contains("\"cmd\":\"onUpdateQuestion\""));

        engine.close();
        await(() -> events.containsKey("close"));
        // Code 1 for a close the client asked for, the same code the live engine test expects.
        assertEquals(1, events.get("close"));
    }

    @Test
    public void errorsArePostedAsTheBareEnvelopeAndBrokenFramesNotAtAll() throws Exception {
        // the bus delivers in order: broken frames posted before the good one would arrive first
        handler.onTextMessage("{\"cmd\":\"onUpdateQuestion\",\"errno\":\"0\",\"data\":");
        // A frame with no cmd field at all, so it has no topic to be posted under.
        handler.onTextMessage("[1,2]");
        handler.onTextMessage("{\"cmd\":\"onAnswerQuestion\",\"errno\":\"101\",\"msg\":\"closed\"}");
        // Awaiting the third frame's topic means the first two have already been handled, since
        // the bus keeps order; only then does the absence check at the end mean anything.
        await(() -> received.containsKey(QuestionMessageContent.ON_ANSWER_QUESTION));
        // A non-zero errno is posted as the plain WsResult envelope, not as a ResultBean carrying
        // data, as the instanceof check below confirms.
        WsResult error = (WsResult) received.get(QuestionMessageContent.ON_ANSWER_QUESTION).payload;
        assertEquals("101", error.errno);
        assertEquals("closed", error.msg);
        assertFalse(error instanceof ResultBean);
        assertFalse(received.containsKey(QuestionMessageContent.ON_UPDATE_QUESTION));
    }

    @Test
    public void theOnlineCommandSendsAutoRetryUnderData() throws Exception {
        List<String> sent = new ArrayList<>();
        WebSocketQuestionEngine engine = new WebSocketQuestionEngine.Builder(handler).build();
        // mConnection is private in WebSocketEngine, so reflection replaces it with a
        // WebSocketConnection whose sendTextMessage only records the payload; no socket is opened.
        Field connection = WebSocketEngine.class.getDeclaredField("mConnection");
        connection.setAccessible(true);
        connection.set(engine, new WebSocketConnection() {
            @Override
            public void sendTextMessage(String payload) {
                sent.add(payload);
            }
        });
        // sent.get(0) is read straight after, with no await, because the test expects sendOnLine
        // to call sendTextMessage on this thread.
        engine.sendOnLine(true);
        // under "data", where the other commands put their fields
        assertTrue(new JSONObject(sent.get(0)).getJSONObject("data").getBoolean("autoRetry"));
    }

    @SuppressWarnings("unchecked")
    private <T> T data(String topic) {
        // Unchecked cast: the payload of a topic that has data is a ResultBean, and T is whatever
        // the caller names, so a wrong T fails only where the value is used.
        return ((ResultBean<T>) received.get(topic).payload).data;
    }
}
