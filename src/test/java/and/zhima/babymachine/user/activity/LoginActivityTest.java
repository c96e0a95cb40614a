/*
 * Exercises LoginActivity's WeChat sign-in. System properties tell UMShareAPI which app is
 * installed and which account it signs in with, and the login request goes to the stub server
 * started in setUp. The main test checks the stored user, the started main screen, the result
 * code, the toast, and the broadcasts for the login change and the JPush alias. refusalsToast
 * walks through the failure toasts in order. tearDown clears the properties, since they are global
 * to the JVM.
 */
package and.zhima.babymachine.user.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.activity.MainActivity;
import and.zhima.babymachine.index.widget.dialog.ConfirmDialgBuilder;
import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.user.receiver.LoginStatusChangeReceiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** WeChat sign-in through the Umeng stand-in, then /auth/wxlogin on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        StubServers.start();
        // Starts logged out with no stored user, so the login assertions see only this test's
        // effects.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        UserInfoConfig.getInstance().logout();
        System.setProperty(UMShareAPI.INSTALLED, "WEIXIN");
        // The account as a query string of open id, tokens, union id and expiry; the server maps
        // it to user 10001.
        System.setProperty(UMShareAPI.ACCOUNT, "openid=o1&access_token=t1&refresh_token=r1&unionid=u1&expires_in=7200");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(UMShareAPI.INSTALLED);
        System.clearProperty(UMShareAPI.ACCOUNT);
    }

    private void tapWeixin() throws Exception {
        TestSupport.click(login.btnLoginWxLogin);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void weixinLoginStoresTheUserAndOpensTheMainScreen() throws Exception {
        login.cbLoginProtocal.setChecked(true);
        tapWeixin();
        // The login request is asynchronous, so the test waits until an activity start is
        // recorded.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        // getNextStartedActivity consumes the start peeked above.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN, shadowOf(login).getResultCode());
        assertTrue(AppLocalConfig.getInstance().isLogged);
        assertEquals("10001", UserInfoConfig.getInstance().uid);
        assertEquals("小娃娃", UserInfoConfig.getInstance().nickname);
        assertEquals(string(R.string.login_success_tip), ShadowToast.getTextOfLatestToast());
        boolean loginBroadcast = false;
        String alias = null;
        // Scans every broadcast sent so far: one must be the login status change, and the one
        // carrying a JPushMessage gives the alias, which must equal the uid.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loginBroadcast |= LoginStatusChangeReceiver.ACTION_LOGIN_STATUS_CHANGE.equals(sent.getAction());
            if (sent.hasExtra(JPushInterface.EXTRA_MESSAGE)) {
                alias = ((JPushMessage) sent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE)).getAlias();
            }
        }
        assertTrue(loginBroadcast);
        assertEquals("10001", alias);
    }

    @Test
    public void refusalsToast() throws Exception {
        // The checks run in this order: an unchecked protocol box is refused before the installed
        // apps are looked at.
        login.cbLoginProtocal.setChecked(false);
        tapWeixin();
        assertEquals(string(R.string.login_protocal_tip), ShadowToast.getTextOfLatestToast());

        login.cbLoginProtocal.setChecked(true);
        // With only QQ installed, the tap is refused for WeChat not being installed.
        System.setProperty(UMShareAPI.INSTALLED, "QQ");
        tapWeixin();
        assertEquals(string(R.string.share_uninstall_weixin_tip), ShadowToast.getTextOfLatestToast());

        // sign-in fails: no account signed in to WeChat
        System.setProperty(UMShareAPI.INSTALLED, "WEIXIN");
        // With no account, sign-in fails and its toast appears at once, with no wait.
        System.clearProperty(UMShareAPI.ACCOUNT);
        tapWeixin();
        assertEquals(string(R.string.share_author_fail), ShadowToast.getTextOfLatestToast());

        // login fails: the server refuses a sign-in without an open id
        System.setProperty(UMShareAPI.ACCOUNT, "access_token=t1");
        // An account with no open id gets past sign-in, so the failure toast comes from the server
        // response and is awaited.
        tapWeixin();
        await(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppLocalConfig.getInstance().isLogged);
        // None of the four attempts started an activity.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void launchForResultKeepsTheCallerWaiting() {
        LoginActivity.launchForResult(login, 7);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        // Neither new-task nor clear-task may be set; Android cancels a result at once for a
        // launch into a new task, so the caller would never get its answer.
        assertEquals(0, intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void theLoginPromptClosesAsItOpensLogin() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialgBuilder.showLoginConfirmDialog(caller, "请先登录", 7);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Taps the prompt's positive button.
        prompt.findViewById(R.id.positive).performClick();
        // The request code given to the prompt reaches the login launch.
        assertEquals(7, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        assertFalse(prompt.isShowing());
    }
}
