/*
 * Checks SettingActivity, AboutActivity and CustomerActivity under Robolectric against the servers
 * that StubServers starts. Each test begins logged out with UserInfoConfig cleared, and tests that
 * need a session call TestSupport.login() before building a screen. The local click() taps a view
 * and pops the next started intent, so each settings row's target is checked in turn. page()
 * asserts that such an intent goes to WebViewActivity and returns its address.
 */
package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.index.model.WebBundleBean;
import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.user.activity.LoginActivity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServers;

/** Settings, logout, About and the customer hotline. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServers.start();
        AppLocalConfig.getInstance().updateLoginStatus(false);
        // Clears the user singleton so that uid, balance and the invite data from an earlier login
        // are not reused.
        UserInfoConfig.getInstance().logout();
    }

    /**
     * Returns null when the tap starts nothing, as the customer row does.
     */
    private static Intent click(View row) throws Exception {
        TestSupport.click(row);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String page(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebBundleBean) intent.getSerializableExtra(WebViewActivity.EXTRA_WEB_INFO)).getUrl();
    }

    @Test
    public void settingsShowTheInviteCountAndOpenEachRow() throws Exception {
        TestSupport.login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The invite count uses the string resource filled with 2. The same text must also appear
        // as a toast.
        String invited = app.getString(R.string.setting_invite_num, 2);
        await(() -> invited.equals(setting.mTvSettingInviteNum.getText().toString()));
        assertEquals("已成功邀请2人", ShadowToast.getTextOfLatestToast());

        Intent invite = click(setting.mRySettingInvite);
        assertEquals(WebConstants.getRedirectWebUrl("/activity/invite.html"), page(invite));
        // The invite page opens with getNotShare true.
        assertTrue(((WebBundleBean) invite.getSerializableExtra(WebViewActivity.EXTRA_WEB_INFO)).getNotShare());
        assertEquals(WebConstants.getRedirectWebUrl("/clipDoll/index.html#/setAddress2"), page(click(setting.tvSettingAddress)));
        assertEquals(WebConstants.getRedirectWebUrl("/clipDoll/index.html#/feedback2"), page(click(setting.tvSettingQuestion)));
        assertEquals(AboutActivity.class.getName(), click(setting.rySettingAbout).getComponent().getClassName());

        // The customer row starts no activity. Instead, the last SobotApi log line must carry the
        // user's id, nickname and avatar.
        assertNull(click(setting.rySettingCustomer));
        List<ShadowLog.LogItem> sobot = ShadowLog.getLogsForTag("SobotApi");
        UserInfoConfig user = UserInfoConfig.getInstance();
        assertTrue(sobot.get(sobot.size() - 1).msg.contains("user 10001 (小娃娃, " + user.head_pic + ")"));
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        TestSupport.login();
        // Registration is set to true so the test can see logout clear it.
        AppLocalConfig.getInstance().updateJpushRegistrationStatus(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting.btnSettingLogout);
        await(setting::isFinishing); // the reply's thread starts the login screen, then finishes

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppLocalConfig.getInstance().isLogged);
        assertFalse(AppLocalConfig.getInstance().jpushRegisted);
        assertEquals("0", UserInfoConfig.getInstance().uid);
        // The last broadcast carries a JPushMessage, whose alias must be null after logout.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        JPushMessage last = (JPushMessage) sent.get(sent.size() - 1).getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        assertNull(last.getAlias());
    }

    @Test
    public void logoutFailureToasts() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // without a session the invite count fails too, with the same text
        await(() -> setting.mTvSettingInviteNum.getText().length() > 0 && ShadowToast.shownToastCount() > 0);
        // Without this reset, the earlier invite-count toast could satisfy the wait below.
        ShadowToast.reset();
        TestSupport.click(setting.btnSettingLogout);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue untouched. No login screen must have been started.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOnceTheChannel() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // One long click changes nothing. The second one appends the channel and the versionCode,
        // 151 for version 1.5.1.
        assertEquals("V1.5.1build 125", about.tvVersion.getText().toString());
        about.ivLogo.performLongClick();
        about.ivLogo.performLongClick();
        assertEquals("V1.5.1build 125 channel: official  versionCode: 151", about.tvVersion.getText().toString());
    }

    @Test
    public void customerHotlineAsksThenDials() throws Exception {
        // The hotline number is set before the screen is built, because the screen shows it after
        // the tip text.
        AppNetConfig.getInstance().consumerHotline("400-000-0000");
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertEquals(app.getString(R.string.setting_customer_phone_tip) + "400-000-0000",
                customer.tvCustomerPhone.getText().toString());

        // The tap only opens a confirm dialog and dials nothing. The positive button starts
        // ACTION_DIAL with a tel: URI and closes the dialog.
        TestSupport.click(customer.tvCustomerPhone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        dialog.findViewById(R.id.positive).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }
}
