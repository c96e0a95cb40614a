package and.zhima.babymachine.live.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.model.http.LiveInfoResultData;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.network.websocket.WebSocketLiveEngine;
import and.zhima.babymachine.network.websocket.WebSocketMsgController;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;
import and.zhima.babymachine.service.BackAudioService;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.login.LoginHandler;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lonzh.lib.network.HttpSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServers;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.MessageListener;

/**
 * The room as the app opens it, logged in through /auth/wxlogin, against the stand-in servers; the
 * music service is the one the room binds. close() leaves every room opened here.
 */
final class LiveRoom {

    static BackAudioService music;
    /** topics seen on the app's message bus since record() */
    static final List<String> bus = new CopyOnWriteArrayList<>();
    private static final MessageListener recorder = message -> bus.add(message.topic);
    private static final List<ActivityController<?>> rooms = new ArrayList<>();
    private static final List<WebSocketLiveEngine> viewers = new ArrayList<>();
    private static String[] recorded;
    private static LoginHandler login;
    private static long lastTap;

    static void login() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = Robolectric.buildService(BackAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackAudioService.class), music.onBind(null));
        UserInfoConfig.getInstance().uid = "0";
        login = new LoginHandler(null);
        UserApi.loginWithWeixin(app, "token", "openid", "refresh", "", "7200", new LoginHandler.LoginCallbackHandler(login));
        await(() -> "10001".equals(UserInfoConfig.getInstance().uid));
    }

    /** The room of /live/info, opened from a screen as the room list does; returns once its socket is open. */
    static LiveMediaPlayerActivity open(String rid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<LiveInfoResultData> info = new AtomicReference<>();
        LiveApi.getLiveInfo(app, rid, (success, code, message, result) -> info.set((LiveInfoResultData) result));
        await(() -> info.get() != null);
        LiveIntentRoomInfoBean bean = new LiveIntentRoomInfoBean();
        bean.liveInfoBean = info.get().data.castLiveInfoBean();
        bean.shareBeans = info.get().data.getShare();
        int sockets = StubServers.room().getConnections().size() + 1;
        LiveMediaPlayerActivity.start(Robolectric.setupActivity(Activity.class), bean);
        ActivityController<LiveMediaPlayerActivity> room =
                Robolectric.buildActivity(LiveMediaPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        rooms.add(room);
        await(() -> StubServers.room().getConnections().size() == sockets);
        return room.get();
    }

    static ActivityController<?> controller(Activity room) {
        for (ActivityController<?> c : rooms) if (c.get() == room) return c;
        return null;
    }

    /** The same user watching the room on another device. */
    static WebSocketLiveEngine viewer(String rid) throws Exception {
        WebSocketLiveEngine engine = new WebSocketLiveEngine.Builder(new WebSocketConnectionHandler()).build();
        int sockets = StubServers.room().getConnections().size() + 1;
        engine.start("ws://localhost:" + StubServers.ROOM_PORT + "/?sid="
                + HttpSession.getInstance(RuntimeEnvironment.getApplication()).getCookie("PHPSESSID") + "&uid=10001&rid=" + rid);
        viewers.add(engine);
        await(() -> StubServers.room().getConnections().size() == sockets);
        return engine;
    }

    /** A room socket frame from the server, through the app's socket dispatcher. */
    static void frame(String cmd, String data) {
        new WebSocketMsgController().dispatchMessage("{\"cmd\":\"" + cmd + "\",\"errno\":\"0\",\"msg\":\"\",\"data\":" + data + "}");
    }

    static void record(String... topics) {
        recorded = topics;
        MessageBusImpl.getInstance().subscribeAll(topics, recorder);
    }

    /** The start button, tapped when the double-tap guard lets it (the clock restarts with each test). */
    static void begin(Activity room) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(600, lastTap + 600 - SystemClock.elapsedRealtime())));
        lastTap = SystemClock.elapsedRealtime();
        tap(room.findViewById(and.zhima.babymachine.R.id.rl_live_bottom_game_begin));
    }

    /** A tap, once the last one's debounce (ButterKnife re-enables clicks on the next loop) is over. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static String text(Activity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static void close() throws Exception {
        // what the last taps posted goes out (ButterKnife also re-enables clicks in a posted task)
        pass(1);
        for (ActivityController<?> c : rooms) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        rooms.clear();
        for (WebSocketLiveEngine v : viewers) v.close();
        viewers.clear();
        MessageBusImpl.getInstance().unsubscribeAll(recorded, recorder);
        bus.clear();
        StubServers.room().setGrabWins(null);
        await(() -> StubServers.room().getConnections().isEmpty());
    }

    /** The network turns to Wi-Fi, or goes away, as Android reports it. */
    static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets some seconds pass on the main looper, with time for the network. */
    static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (5 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
