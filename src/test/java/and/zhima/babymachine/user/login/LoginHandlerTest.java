/*
 * Drives LoginHandler through a WeChat login made with UserApi.loginWithWeixin and records in one
 * list both the login message handed to its callback and each alias result that reaches gotResult.
 * The @Before step logs in and waits until both entries are in, so each test starts with that pair
 * recorded. The timeout test then calls gotResult itself and steps the main looper's clock, to see
 * a second alias result arrive only once 60 seconds have passed.
 */
package and.zhima.babymachine.user.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.receiver.LoginStatusChangeReceiver;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stub.server.StubServers;

/** A WeChat login against the stand-in API: the login broadcast, and the push alias whose result JPMessageReceiver hands back. */
@RunWith(RobolectricTestRunner.class)
public class LoginHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * The anonymous subclass records "alias <code> <alias>" before calling super, so the list
     * keeps the order in which results reached gotResult, including one that arrives later after a
     * retry.
     */
    private final LoginHandler handler = new LoginHandler(message -> results.add("login " + message)) {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            results.add("alias " + code + " " + alias);
            super.gotResult(code, alias, tags);
        }
    };

    @Before
    public void logIn() throws Exception {
        StubServers.start();
        UserApi.loginWithWeixin(app, "t", "open-id", "r", "", "7200", new LoginHandler.LoginCallbackHandler(handler));
        // Two entries means the login message plus the first alias result; the tests below rely on
        // both being present.
        TestSupport.await(() -> results.size() == 2);
    }

    @Test
    public void aliasIsSetAfterLoginAndItsResultComesBack() {
        // "login null" shows the callback was given a null message; the alias result came back
        // with code 0 for alias 10001.
        assertEquals("[login null, alias 0 10001]", results.toString());
    }

    @Test
    public void registeredStatusReceiverGetsTheLogin() throws Exception {
        List<Integer> statuses = new ArrayList<>();
        LoginStatusChangeReceiver receiver = new LoginStatusChangeReceiver();
        receiver.setListener(statuses::add);
        app.registerReceiver(receiver, new IntentFilter(LoginStatusChangeReceiver.ACTION_LOGIN_STATUS_CHANGE));
        // A second login is needed because the receiver is registered only after the @Before login
        // has already sent its broadcast.
        UserApi.loginWithWeixin(app, "t", "open-id", "r", "", "7200", new LoginHandler.LoginCallbackHandler(handler));
        TestSupport.await(() -> statuses.size() == 1);
        assertEquals(LoginStatusChangeReceiver.STATUS_LOGIN, (int) statuses.get(0));
    }

    @Test
    public void aliasTimeoutIsRetriedAfter60sAndOtherErrorsAreShown() {
        // Dropping the two entries from setup makes the sizes below count only what this test
        // causes.
        results.clear();
        handler.gotResult(6002, "10001", null);
        assertEquals("Failed to set jpush alias and tags due to timeout. Try again after 60s.", ShadowToast.getTextOfLatestToast());
        // At 59 seconds only the direct call is recorded, so nothing has been retried yet; one
        // more second reaches 60 and the retried result, with code 0, is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[alias 6002 10001, alias 0 10001]", results.toString());

        // Code 6003 gets no retry, only a toast naming the code.
        handler.gotResult(6003, "a b", null);
        assertEquals("Failed with errorCode = 6003", ShadowToast.getTextOfLatestToast());
    }
}
