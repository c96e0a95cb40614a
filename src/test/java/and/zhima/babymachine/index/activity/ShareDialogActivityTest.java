/*
 * Runs ShareDialogActivity from a plain caller activity. Each test starts it through one of its
 * startWith methods, and open() then builds the screen from the intent the caller launched. The
 * UMShareAPI.INSTALLED system property lists the installed platforms: setUp sets WEIXIN and QQ,
 * and tearDown clears it. tap() picks a platform in the latest dialog and runs one main-looper
 * task to start the share; a later idle delivers the result toast, and each share writes a
 * ShareAction log line that lastShare() reads. assertClosed lets 400 ms pass on the main looper
 * before checking that the screen finished with the expected result code.
 */
package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.handlers.SharePresenter;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.question.QuestionHttpBusiness;
import and.zhima.babymachine.question.model.QuestionUserInfoBean;
import and.zhima.babymachine.TestSupport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.StubServers;

/** Sharing through the share dialog and the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity caller;

    @Before
    public void setUp() {
        StubServers.start();
        // Only WEIXIN and QQ count as installed, so sharing to WeChat and QQ is allowed.
        System.setProperty(UMShareAPI.INSTALLED, "WEIXIN,QQ");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(UMShareAPI.INSTALLED);
    }

    private ShareDialogActivity open() {
        // Consumes the intent that the caller's startWith call queued, so each open() needs a
        // start before it.
        return Robolectric.buildActivity(ShareDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static ShareBean bean(int mode, String url) {
        ShareBean bean = new ShareBean();
        bean.setShareMode(mode);
        bean.setShareUrl(url);
        // "1" makes the screen show its dialog. The closing test sets "false" to get a screen that
        // finishes at once.
        bean.setShareDialog("1");
        return bean;
    }

    /** taps a platform (0 WeChat, 1 Moments, 2 Weibo, 3 QZone, 4 QQ) and runs the share's start */
    private static void tap(int platform) {
        // Idles first so the dialog is showing before its platform row is searched.
        ShadowLooper.idleMainLooper();
        ViewGroup platforms = ShadowDialog.getLatestDialog().findViewById(R.id.maker_share_platforms);
        platforms.getChildAt(platform).performClick();
        // Runs exactly one task: the share starts and toasts its begin text, and the result
        // arrives on a later idle.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        return logs.get(logs.size() - 1).msg;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void assertClosed(Activity activity, int result) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    @Test
    public void inviteShareFetchesItsInfoAndSharesTheLink() throws Exception {
        TestSupport.login();
        AtomicBoolean code = new AtomicBoolean();
        // Fetches the quiz user info and stores it, so the invite dialog can show the invite code
        // A10001.
        QuestionHttpBusiness.INSTANCE.getQuestionUserInfo(app, (success, c, message, result) -> {
            UserInfoConfig.getInstance().updateUserInfo((QuestionUserInfoBean) result);
            code.set(true);
        });
        await(code::get);

        ShareDialogActivity.startWithType(caller, ShareBean.SHARE_TYPE_QUESTION_INVITE);
        ShareDialogActivity share = open();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.maker_share_invite_code, "A10001"),
                ((TextView) dialog.findViewById(R.id.maker_share_invite_code)).getText().toString());
        // The dialog offers five platforms, in the order listed at tap().
        assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.maker_share_platforms)).getChildCount());

        tap(0);
        // The begin toast appears right after the tap. The success toast follows once the looper
        // idles.
        assertEquals(app.getString(R.string.share_begin), toast());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.share_succ), toast());
        assertTrue(lastShare().startsWith("share to WEIXIN: UMWeb http://localhost:18080/answer/invite.html \"答题赢奖金\" (填我的邀请码得复活卡)"));
        // After a successful share the dialog closes and the screen finishes with RESULT_OK.
        assertFalse(dialog.isShowing());
        assertClosed(share, Activity.RESULT_OK);
    }

    @Test
    public void aBeanSharesItsImageOrItsLink() {
        // Mode 1 shares the address as an image to QQ, logged as a UMImage.
        ShareDialogActivity.startWithBean(caller, bean(1, "http://localhost:18080/img/share.png"));
        ShareDialogActivity share = open();
        tap(4);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.share_succ), toast());
        assertTrue(lastShare().startsWith("share to QQ: UMImage http://localhost:18080/img/share.png"));
        assertClosed(share, Activity.RESULT_OK);

        // a bean without a mode shares its link
        ShareDialogActivity.startWithBean(caller, bean(0, "http://localhost:18080/share.html"));
        open();
        tap(3);
        assertTrue(lastShare().startsWith("share to QZONE: UMWeb http://localhost:18080/share.html"));
    }

    @Test
    public void failuresToastAndTheDialogStays() {
        // An empty address with mode 1 makes the WeChat share fail and toast the failure text.
        ShareDialogActivity.startWithBean(caller, bean(1, ""));
        ShareDialogActivity share = open();
        tap(0);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.share_fail), toast());
        // With no platform listed as installed, Moments refuses with the WeChat-not-installed tip,
        // and the dialog stays showing.
        System.setProperty(UMShareAPI.INSTALLED, "");
        tap(1);
        assertEquals(app.getString(R.string.share_uninstall_weixin_tip), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The cancel button closes the screen with RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.maker_share_cancel).performClick();
        assertClosed(share, Activity.RESULT_CANCELED);
    }

    @Test
    public void withoutADialogOrShareInfoTheScreenCloses() throws Exception {
        ShareBean quiet = bean(2, "http://localhost:18080/share.html");
        // With "false" instead of "1", the screen finishes on open without showing a dialog.
        quiet.setShareDialog("false");
        ShareDialogActivity.startWithBean(caller, quiet);
        assertTrue(open().isFinishing());

        ShareDialogActivity.startWithRoom(caller, 1, "1");
        ShareDialogActivity share = open();
        // A null share info with a message toasts the message and finishes the screen.
        share.showShareInfo(null, "网络错误");
        assertEquals("网络错误", toast());
        assertTrue(share.isFinishing());

        // a success that brings no share info
        ShareDialogActivity.startWithRoom(caller, 1, "1");
        ShareDialogActivity empty = open();
        // The presenter is private, so it is read by reflection in order to call its ShareCallback
        // with a success that carries no result. After the looper idles, the screen must be
        // finishing.
        Field presenter = ShareDialogActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        new SharePresenter.ShareCallback((SharePresenter) presenter.get(empty)).onCallback(true, "0", null, null);
        ShadowLooper.idleMainLooper();
        assertTrue(empty.isFinishing());
    }
}
