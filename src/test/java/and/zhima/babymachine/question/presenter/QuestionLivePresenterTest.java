/*
 * Checks how the question-live presenter handles socket error results posted on the shared message
 * bus. Its view is a dynamic proxy that records each call as one string. A need-login error and an
 * answer error are posted back to back. The test waits for the first recorded call and checks that
 * the login flag was cleared, then idles to show that no second call arrives.
 */
package and.zhima.babymachine.question.presenter;

import static and.zhima.babymachine.TestSupport.await;
import static and.zhima.babymachine.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.network.model.WsResult;
import and.zhima.babymachine.question.model.QuestionMessageContent;
import and.zhima.babymachine.question.view.IQuestionLiveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.zenlemex.baselib.message.Message;
import tv.zenlemex.baselib.message.MessageBusImpl;

/** Socket errors on the bus: need-login only logs out, the others reach the view. */
@RunWith(RobolectricTestRunner.class)
public class QuestionLivePresenterTest {

    /**
     * Thread-safe list, because await polls it while the presenter's view calls may append from
     * another thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final IQuestionLiveView view = (IQuestionLiveView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IQuestionLiveView.class}, (proxy, method, args) -> {
                // Records the method name followed by the first two arguments and, when present, a
                // third, all joined by spaces; onError with "101", its message and
                // "onAnswerQuestion" becomes the single string asserted below. Any call that has
                // arguments must have at least two.
                calls.add(method.getName() + (args == null ? "" : " " + args[0] + " " + args[1] + (args.length > 2 ? " " + args[2] : "")));
                return null;
            });

    private static void post(String cmd, String errno, String msg) {
        WsResult result = new WsResult();
        result.cmd = cmd;
        result.errno = errno;
        result.msg = msg;
        // The bus message uses the command as its key and the WsResult as its payload.
        MessageBusImpl.getInstance().post(new Message(cmd, "", result));
    }

    @Test
    public void needLoginOnlyLogsOutOtherErrorsReachTheView() throws Exception {
        QuestionLivePresenter presenter = new QuestionLivePresenter(view);
        // The user is logged in first, so the later isLogged check shows that the need-login error
        // is what logged out.
        AppLocalConfig.getInstance().updateLoginStatus(true);
        post(QuestionMessageContent.ON_SEND_MSG, "-100", "请先登录");
        post(QuestionMessageContent.ON_ANSWER_QUESTION, "101", "本题不能再作答了");
        await(() -> !calls.isEmpty());
        assertEquals("onError 101 本题不能再作答了 onAnswerQuestion", calls.get(0));
        assertFalse(AppLocalConfig.getInstance().isLogged);
        // Waits 300 ms more, so a late view call caused by the need-login error would raise the
        // size above 1.
        idle(300);
        assertEquals(1, calls.size());
        // Ends the presenter's lifecycle; the bus is a singleton that other tests also post to.
        presenter.onDestroy();
    }
}
