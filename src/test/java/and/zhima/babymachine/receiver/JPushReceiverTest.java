/*
 * Sends JPush broadcasts, addressed to this package, to the manifest-declared JPushReceiver. It
 * checks registration reporting, custom-message notifications and what opening a notification
 * launches. setUp starts the stub servers, sets app_activity to null, marks the user logged in and
 * resets the registration flag. Opened-notification extras are JSON with type, target, title and
 * room_id: type 2 opens a web page, type 3 picks a screen by target, and type 1 opens a live room.
 * Room targets need a lookup first, so those launches are awaited with awaitStarted instead of
 * being read at once.
 */
package and.zhima.babymachine.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.index.activity.MainActivity;
import and.zhima.babymachine.index.activity.SystemInfoActivity;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.activity.WelcomeActivity;
import and.zhima.babymachine.index.model.WebBundleBean;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.user.UserApi;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.efeizao.feizao.FeizaoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServers;

/** JPush's broadcasts to the declared JPushReceiver, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServers.start();
        // With no app_activity, opened notifications go through WelcomeActivity, as the splash
        // test shows; tests that expect direct launches build an activity first.
        FeizaoApp.app_activity = null;
        AppLocalConfig.getInstance().updateLoginStatus(true);
        // Reset so each test starts with the registration id unreported.
        AppLocalConfig.getInstance().updateJpushRegistrationStatus(false);
    }

    private Intent push(String action) {
        // The package goes in as both category and target package, so only this app's receivers
        // get the broadcast.
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
    }

    private void opened(String extra) {
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String room(Intent intent) {
        assertEquals(LiveMediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The room id sits in the live info of the serialized room bean stored under
        // bundle_room_info.
        return ((LiveIntentRoomInfoBean) intent.getSerializableExtra("bundle_room_info")).liveInfoBean.getRid();
    }

    @Test
    public void newRegistrationIdIsReportedOnceLoggedIn() throws Exception {
        Intent registration = push(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a");
        app.sendBroadcast(registration);
        // Lets the broadcast and any work it started finish; the login flag set in setUp is not
        // enough for a report.
        TestSupport.settle();
        assertFalse("no session, no report", AppLocalConfig.getInstance().jpushRegisted);

        AtomicBoolean in = new AtomicBoolean();
        // Logs in against the stub server; the callback sets the flag only on success, and the
        // test waits for it.
        UserApi.loginWithWeixin(app, "t", "open-id", "r", "", "7200", (success, code, message, result) -> in.set(success));
        TestSupport.await(in::get);
        // The same registration broadcast again, now with a real login, so the report goes
        // through.
        app.sendBroadcast(registration);
        TestSupport.await(() -> AppLocalConfig.getInstance().jpushRegisted);
    }

    @Test
    public void customMessageShowsItsTextAndOpensTheApp() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"msg\":\"您关注的主播开播了\"}").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"4\"}"));
        ShadowLooper.idleMainLooper();
        // Custom messages post under id 0, so a later one replaces the current one and the count
        // stays 1.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您关注的主播开播了", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Masks the three flags so that, among them, only auto-cancel may be set.
        assertEquals("can be swiped away and goes when tapped", Notification.FLAG_AUTO_CANCEL,
                n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL));
        assertEquals(Notification.DEFAULT_VIBRATE, n.defaults);

        // the next one within 5 s replaces it without vibrating; one without "msg" shows nothing
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"msg\":\"第二条\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        // A message with no msg field posts nothing, so the second message stays on screen.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"text\":\"x\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(nm).size());
        assertEquals("第二条", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        // defaults 0: the replacement that arrives within 5 s does not vibrate.
        assertEquals(0, shadowOf(nm).getNotification(0).defaults);
        // one without extras shows as well
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"msg\":\"第三条\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("第三条", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void openedNotificationOpensItsTarget() throws Exception {
        // A started activity lets opened notifications launch their targets directly instead of
        // through WelcomeActivity.
        Robolectric.buildActivity(Activity.class).setup();
        opened("{\"type\":\"2\",\"target\":\"http://localhost/activity.html\",\"title\":\"活动\"}");
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebBundleBean bean = (WebBundleBean) web.getSerializableExtra("webinfo");
        assertEquals("http://localhost/activity.html", bean.getUrl());
        assertEquals("活动", bean.getTitle());

        // Target 0 opens the system info screen, 1 opens the main screen with its task cleared,
        // and 2 opens a live room by room_id.
        opened("{\"type\":\"3\",\"target\":\"0\"}");
        assertEquals(SystemInfoActivity.class.getName(), started().getComponent().getClassName());
        opened("{\"type\":\"3\",\"target\":\"1\"}");
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        opened("{\"type\":\"3\",\"target\":\"2\",\"room_id\":\"101\"}");
        assertEquals("101", room(TestSupport.awaitStarted()));
        // Type 1 opens the room from room_id alone, with no target.
        opened("{\"type\":\"1\",\"room_id\":\"102\"}");
        assertEquals("102", room(TestSupport.awaitStarted()));
    }

    /** WelcomeActivity refuses this unsigned build, so the way through the splash is shown up to MainActivity's launch. */
    @Test
    public void withTheAppNotRunningTheTargetOpensBehindTheSplash() throws Exception {
        // With no running screen, both a web target and a room target start WelcomeActivity first.
        opened("{\"type\":\"2\",\"target\":\"http://localhost/a.html\",\"title\":\"a\"}");
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
        opened("{\"type\":\"3\",\"target\":\"2\",\"room_id\":\"101\"}");
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());

        TestSupport.bindAnnouncements(false);
        // Creating MainActivity releases the held targets in order: first the web page, then the
        // room.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(WebViewActivity.class.getName(), TestSupport.awaitStarted().getComponent().getClassName());
        assertEquals("101", room(TestSupport.awaitStarted()));
        TestSupport.settle(); // the main screen's own requests land in this test
    }

    @Test
    public void openedNotificationRules() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Each of these opens nothing: no type, type 4, type 3 with no room_id, and the unknown
        // room 999, whose lookup ends in the toast awaited below.
        opened("{\"target\":\"0\"}");
        opened("{\"type\":\"4\"}");
        opened("{\"type\":\"3\",\"target\":\"2\"}");
        opened("{\"type\":\"3\",\"target\":\"2\",\"room_id\":\"999\"}");
        // A notification with no extras at all.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "m2"));
        // Waiting for the unknown room's toast makes sure its lookup has finished before checking
        // that nothing started.
        TestSupport.await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no type, type 4, no room id, an unknown room or no extras open nothing", started());
        new JPushReceiver().showLiveRoomInfo(null);
        assertNull(started());

        // Android makes a new receiver for each broadcast: the room lookup outlives it
        new JPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"room_id\":\"102\"}"));
        // Requests a collection while the lookup for the short-lived receiver is in flight; the
        // room must still open.
        System.gc();
        assertEquals("102", room(TestSupport.awaitStarted()));

        // Once logged out, even a web target opens the main screen.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        opened("{\"type\":\"2\",\"target\":\"http://localhost/a.html\"}");
        assertEquals("logged out: the main screen", MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
