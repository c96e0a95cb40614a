package and.zhima.babymachine.live.activity;

import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.index.model.http.LiveInfoResultData;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.network.websocket.WebSocketLiveEngine;
import and.zhima.babymachine.network.websocket.WebSocketMsgController;
import and.zhima.babymachine.network.websocket.base.WebSocketEngine;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnection;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;
import and.zhima.babymachine.service.BackAudioService;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.lonzh.lib.network.HttpSession;

import org.java_websocket.client.WebSocketClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServers;
import tv.zenlemex.baselib.message.Message;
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
    private static long lastTap;

    static void login() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = Robolectric.buildService(BackAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackAudioService.class), music.onBind(null));
        TestSupport.login();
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
        // the stand-in counts the socket before the app has its handshake answer; the app drops commands until then
        await(() -> StubServers.room().getConnections().size() == sockets && socket(room.get()).isOpen());
        return room.get();
    }

    /** the app's socket of a room (its WebSocketEngine keeps it to itself) */
    private static WebSocketClient socket(Activity room) throws Exception {
        Field connection = WebSocketEngine.class.getDeclaredField("mConnection"), client = WebSocketConnection.class.getDeclaredField("mClient");
        connection.setAccessible(true);
        client.setAccessible(true);
        return (WebSocketClient) client.get(connection.get(((LiveBaseActivity) room).liveEngine));
    }

    /** what was posted on the app's bus so far is delivered (in order, up to 100 ms a message) */
    private static void flush() throws Exception {
        TestSupport.awaitOnBus("flush", () -> MessageBusImpl.getInstance().post(new Message("flush", null, null)));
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
    static void begin(Activity room) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(600, lastTap + 600 - SystemClock.elapsedRealtime())));
        lastTap = SystemClock.elapsedRealtime();
        TestSupport.click(room.findViewById(and.zhima.babymachine.R.id.rl_live_bottom_game_begin));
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
        // what the last clicks posted goes out
        pass(1);
        flush();
        for (ActivityController<?> c : rooms) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        for (WebSocketLiveEngine v : viewers) v.close();
        viewers.clear();
        MessageBusImpl.getInstance().unsubscribeAll(recorded, recorder);
        bus.clear();
        StubServers.room().setGrabWins(null);
        await(() -> StubServers.room().getConnections().isEmpty());
        // the frames the rooms got last go through the bus now, to no room, not to the next test's
        for (ActivityController<?> c : rooms) await(() -> socket(c.get()).isClosed());
        rooms.clear();
        shadowOf(Looper.getMainLooper()).idle();
        flush();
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

    /** Runs the main looper, its clock going on, until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        TestSupport.await(condition, Duration.ofMillis(50));
    }

    /** the viewers' avatars in the top bar */
    static int faces(LiveBaseActivity room) {
        return ((ViewGroup) room.hlvPersonList.getChildAt(0)).getChildCount();
    }
}
