package and.zhima.babymachine;

import static org.junit.Assert.assertTrue;

import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.login.LoginHandler;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServers;

/** Logging in to the stand-in servers through the app's own call and handler; clicks; waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** a session and the stored user, as LoginHandler's callback keeps them */
    public static void login() throws Exception {
        StubServers.start();
        LoginHandler.LoginCallbackHandler stores = new LoginHandler.LoginCallbackHandler(null);
        AtomicBoolean done = new AtomicBoolean();
        UserApi.loginWithWeixin(RuntimeEnvironment.getApplication(), "t1", "o1", "r1", "u1", "7200",
                (success, code, message, result) -> {
                    stores.onCallback(success, code, message, result);
                    done.set(success);
                });
        await(done::get);
    }

    /** clicks a view; ButterKnife's debounce waits for a main-looper task, which a test that ended may have dropped */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** runs the main looper (its clock stands still) until the condition holds, 6 s at most; the condition is asked again at the end, so it must not consume anything */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** lets the servers and the app talk for a while */
    public static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
