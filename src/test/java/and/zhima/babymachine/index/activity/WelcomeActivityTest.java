/*
 * Runs WelcomeActivity, the launcher activity, against StubServers, with an empty AppNetConfig
 * before each test and a torn-down Glide after it. One test shows that the signing check finishes
 * the splash with a toast while the /app/getconfig reply is still stored, and that a splash
 * destroyed at once leaves its image untouched. Another checks that a logged-in splash reports the
 * device once the config is in and 3 s have passed. The last checks that after 3 s a logged-out
 * user goes to LoginActivity, but not when the splash was paused and stopped first.
 */
package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.index.model.AppNetConfigBean;
import and.zhima.babymachine.user.activity.LoginActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServers;

/** The splash: its signing check refuses this build; behind it, the config and the navigation after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServers.start();
        // nothing cached yet: no start page, no categories
        AppNetConfig.getInstance().updateInfo(new AppNetConfigBean());
    }

    @After
    public void tearDown() {
        // the splash's onPause paused Glide app-wide: leave the next test a fresh one
        Glide.tearDown();
    }

    @Test
    public void theLauncherRefusesThisBuildAtItsSigningCheckAndStillStoresTheConfig() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        // Only create() is run: the signing check happens in onCreate, which already finishes the
        // activity and shows the toast.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).create();
        WelcomeActivity welcome = splash.get();
        assertTrue(welcome.isFinishing());
        assertEquals(app.getString(R.string.welcome_sign_error_tip), ShadowToast.getTextOfLatestToast());

        // /app/getconfig is stored, and its start page goes to the splash image (MessageView)
        assertNull(welcome.welcomeImage.getTag());
        // The tag stays null until the config's start page is put on the image, so a non-null tag
        // shows that the reply was handled.
        await(() -> welcome.welcomeImage.getTag() != null);
        AppNetConfig config = AppNetConfig.getInstance();
        // These are the values carried by the StubServers config reply: version 151, three tags,
        // the question flag and the start image URL.
        assertEquals(151, config.versionCode);
        assertEquals(3, config.cate.getTagList().size());
        assertTrue(config.isShowQuestion);
        assertEquals("http://localhost:18080/img/start.png", config.startPage);
        splash.destroy();

        // as the start command does: destroyed at once; the config that arrives later shows nothing
        AppNetConfig.getInstance().updateInfo(new AppNetConfigBean());
        // The config was reset just before, so cate is null again; the await below waits for the
        // new reply to set it, which shows the reply arrived after the destroy.
        WelcomeActivity gone = Robolectric.buildActivity(WelcomeActivity.class, launcher).create().destroy().get();
        await(() -> AppNetConfig.getInstance().cate != null);
        // Lets work queued by that reply run before the tag is checked, so a late image load would
        // show up.
        TestSupport.settle();
        assertNull(gone.welcomeImage.getTag());
    }

    @Test
    public void afterTheConfigAndALoginTheSplashReportsTheDeviceSealedWithTheServersKey() throws Exception {
        // A fixed ANDROID_ID, so the reported deviceId is known in advance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d2e3f4");
        // Marks the device as not yet reported, so the splash has a report to send.
        AppLocalConfig.getInstance().updateReportDeviceInfoStatus(false);
        TestSupport.login();
        AppLocalConfig.getInstance().updateLoginStatus(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.settle(); // the config, with the server's public key
        // 3100 ms passes the 3 s delay with 100 ms to spare; the settle after it lets the report
        // request reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestSupport.settle();
        // The server records the device fields it received; deviceId must equal the ANDROID_ID set
        // above.
        assertEquals("a1d2e3f4", StubServers.api().reportedDevice().get("deviceId"));
        assertTrue(AppLocalConfig.getInstance().hasReportDeviceInfo);
    }

    @Test
    public void theSplashLeadsToLoginAfterThreeSecondsUnlessStopped() throws Exception {
        // Logged out, so the delayed navigation leads to LoginActivity.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // This splash is paused and stopped before its 3 s run out, so the null below shows that
        // stopping cancels the pending navigation.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(app).getNextStartedActivity());
        TestSupport.settle(); // both splashes' /app/getconfig replies land in this test
    }
}
