package and.zhima.babymachine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import and.zhima.babymachine.user.login.LoginHandler;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServers;

/** Logs in to the stand-in servers through the app's own login call and handler; waits on the main looper. */
public final class AccountTests {

    /** held here: the login callback holds it weakly */
    private static LoginHandler handler;

    private AccountTests() {
    }

    public static void login() throws Exception {
        StubServers.start();
        AtomicReference<String> error = new AtomicReference<>();
        handler = new LoginHandler(message -> error.set(message == null ? "" : message));
        UserApi.loginWithWeixin(RuntimeEnvironment.getApplication(), "t1", "o1", "r1", "u1", "7200",
                new LoginHandler.LoginCallbackHandler(handler));
        await(() -> error.get() != null);
        assertEquals("", error.get());
    }

    /** clicks a view; ButterKnife's debounce waits for a main-looper task, which a test that ended may have dropped */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** runs the main looper until the condition holds, 6 s at most */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
