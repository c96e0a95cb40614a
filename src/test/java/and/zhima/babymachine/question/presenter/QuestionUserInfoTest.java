/*
 * Feeds a failed user-info JSON body straight into the HTTP callback adapter, wrapped around each
 * presenter's GetQuestionUserInfo callback. It checks that the view sees exactly one onUserInfo
 * call with two null arguments. The two tests differ only in presenter and view type, and both
 * share the recording proxy.
 */
package and.zhima.babymachine.question.presenter;

import static org.junit.Assert.assertEquals;

import and.zhima.babymachine.question.model.QuestionUserInfoBean;
import and.zhima.babymachine.question.view.IQuestionMainView;
import and.zhima.babymachine.question.view.IQuestionUserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;

/** A quiz user-info request that fails without a message reaches the view as a failure. */
@RunWith(RobolectricTestRunner.class)
public class QuestionUserInfoTest {

    /**
     * Body with only a code field, no message and no data; code 1 is the failing case fed to both
     * presenters.
     */
    private static final String FAILED = "{\"code\":\"1\"}";

    private final List<String> calls = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Records the name plus the first two arguments, so any method invoked on
                    // these views must take at least two.
                    calls.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                });
    }

    @Test
    public void theQuizScreenGetsTheFailure() throws Exception {
        QuestionUserPresenter presenter = new QuestionUserPresenter(view(IQuestionUserView.class));
        // Calls onResponse directly with the raw body, skipping the network, so the adapter parses
        // it as QuestionUserInfoBean and hands the outcome to the presenter's callback.
        new ResultCallbackAdapter<>(new QuestionUserPresenter.GetQuestionUserInfo(presenter), QuestionUserInfoBean.class).onResponse(FAILED);
        // Runs pending main-looper work before checking, in case the view call is delivered
        // through the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("onUserInfo null null"), calls);
    }

    @Test
    public void theQuizMainViewGetsTheFailure() throws Exception {
        QuestionMainPresenter presenter = new QuestionMainPresenter(view(IQuestionMainView.class));
        new ResultCallbackAdapter<>(new QuestionMainPresenter.GetQuestionUserInfo(presenter), QuestionUserInfoBean.class).onResponse(FAILED);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("onUserInfo null null"), calls);
    }
}
