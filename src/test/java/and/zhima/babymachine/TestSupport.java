package and.zhima.babymachine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.network.http.BusinessUtils;
import and.zhima.babymachine.service.BroadcastMessageService;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.login.LoginHandler;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServers;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.MessageListener;

/** Logging in to the stand-in servers through the app's own call and handler; the announcement service; clicks; waiting on the main looper, the app's requests and its message bus. */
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

    /**
     * answers MainActivity's bindService (Robolectric binds nothing itself) with the announcement service;
     * polling: bound as on a device, fetching at once and every 60 s until the returned controller unbinds
     */
    public static ServiceController<BroadcastMessageService> bindAnnouncements(boolean polling) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BroadcastMessageService.class);
        ServiceController<BroadcastMessageService> c = Robolectric.buildService(BroadcastMessageService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                polling ? c.get().onBind(intent) : c.get().new BroadcastBinder());
        return c;
    }

    /** clicks a view; ButterKnife's debounce waits for a main-looper task, which a test that ended may have dropped */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** runs the main looper until an activity is started; returns its intent, taken off the list */
    public static Intent awaitStarted() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** runs the main looper (its clock stands still) until the condition holds, 6 s at most; the condition is asked again at the end, so it must not consume anything */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, Duration.ZERO);
    }

    /** the same, the main looper's clock going on by step each round */
    public static void await(Callable<Boolean> condition, Duration step) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** runs the action and the main looper until the app's message bus delivers a message of the topic */
    public static void awaitOnBus(String topic, Runnable action) throws Exception {
        AtomicBoolean seen = new AtomicBoolean();
        MessageListener probe = message -> seen.set(true);
        MessageBusImpl.getInstance().subscribe(topic, probe);
        try {
            action.run();
            await(seen::get);
        } finally {
            MessageBusImpl.getInstance().unsubscribe(topic, probe);
        }
    }

    /** waits until no request of the app is under way (all go through BusinessUtils' executor), the main looper run, and none sent since the last round */
    public static void settle() throws Exception {
        Field field = BusinessUtils.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor http = (ThreadPoolExecutor) field.get(null);
        long[] seen = {-1};
        await(() -> {
            ShadowLooper.idleMainLooper();
            long sent = http.getTaskCount();
            boolean still = http.getActiveCount() == 0 && sent == seen[0];
            seen[0] = sent;
            return still;
        });
    }

    /** lets the servers and the app talk for a while */
    public static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
