package and.zhima.babymachine.question;

import static org.junit.Assert.assertTrue;

import and.zhima.babymachine.user.UserApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServers;

/** The stand-in servers with a quiz that starts startIn seconds from now and no round running, a logged-in user, and waiting. */
public final class QuizTests {

    private QuizTests() {
    }

    public static void setUp(long startIn) throws Exception {
        StubServers.start();
        StubServers.quiz().setAutoStart(false);
        StubServers.quiz().finish();
        StubServers.api().setQuizStart(System.currentTimeMillis() / 1000 + startIn);
        AtomicBoolean in = new AtomicBoolean();
        UserApi.loginWithWeixin(RuntimeEnvironment.getApplication(), "t", "open-id", "r", "", "7200",
                (success, code, message, result) -> in.set(success));
        await(in::get);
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
