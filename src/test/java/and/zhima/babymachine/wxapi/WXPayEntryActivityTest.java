/*
 * Builds reply intents shaped like WeChat's and opens WeChat's entry activities with them under
 * Robolectric, so the real WeChat SDK parses and checks each reply before the activity acts on it.
 * The pay tests follow a successful payment through its dialog back to a recharge WebViewActivity,
 * and a failed one to its toast. The last test checks that WeChat and Weibo replies both close
 * their activities and are logged under the UMShareAPI tag, in that order.
 */
package and.zhima.babymachine.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.WBShareActivity;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.index.activity.WebViewActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** WeChat's replies, as WeChat sends them, read by the real WeChat SDK; and Weibo's. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** a reply intent as WeChat sends it (the WeChat SDK checks the token and the checksum) */
    private static Intent fromWeixin(Class<? extends Activity> to, BaseResp resp) {
        // toBundle writes the response's fields into the extras, and the SDK reads them back into
        // a response of the same type.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum comes from the SDK's own b.a over exactly this content, SDK version 1 and
        // package, so changing any of those extras without recomputing it means the checksum no
        // longer matches.
        String content = "weixin://sendresp", wx = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), to).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", wx).putExtra("_mmessage_checksum", b.a(content, 1, wx));
    }

    /**
     * The activity class is taken from the intent's component. Only create() runs, so onCreate
     * handles the reply and isFinishing can be read before the activity would resume.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).create().get();
    }

    @Test
    public void paySuccessBringsBackTheRechargePageWithResultOk() throws Exception {
        // the recharge page, opened for a result as the live room does
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The room's shadow catches the startForResult call with request code 1 instead of
        // launching anything, and its intent then builds the recharge page.
        WebViewActivity.startForResult(room, WebConstants.getRedirectWebUrl("/recharge/index.html"), 1);
        ActivityController<WebViewActivity> recharge = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(room).getNextStartedActivityForResult().intent).setup();

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Activity pay = open(fromWeixin(WXPayEntryActivity.class, paid));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The activity stays open while the dialog shows, and only the neutral button's click
        // leads to finishing.
        assertFalse(pay.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the work the click posted to the main looper, after which the activity is
        // finishing and has started the recharge page again.
        ShadowLooper.idleMainLooper();
        assertTrue(pay.isFinishing());
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());

        // newIntent hands the intent to the recharge page that is already running. The test
        // expects that page to set RESULT_OK and to load the recharge URL again in its web view.
        recharge.newIntent(back);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge.get()).getResultCode());
        assertEquals(WebConstants.getRedirectWebUrl("/recharge/index.html"),
                shadowOf((WebView) recharge.get().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void payFailureToastsAndOtherRepliesClose() throws Exception {
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment finishes at once with a toast and never shows a dialog.
        assertTrue(open(fromWeixin(WXPayEntryActivity.class, failed)).isFinishing());
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A SendAuth reply sent to the pay activity is not a payment, and it only closes the
        // activity.
        assertTrue(open(fromWeixin(WXPayEntryActivity.class, new SendAuth.Resp())).isFinishing());
    }

    @Test
    public void weixinAndWeiboCallbacksHandTheReplyToTheShareService() throws Exception {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c1";
        assertTrue(open(fromWeixin(WXEntryActivity.class, auth)).isFinishing());
        // The Weibo reply carries only its error-code extra; no token or checksum is added for it.
        Intent weibo = new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class).putExtra("_weibo_resp_errcode", 0);
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, weibo).create().get().isFinishing());

        // Index 0 being the WeChat entry and index 1 the Weibo one shows the replies were handed
        // over in the order the activities were opened.
        assertEquals("reply from WEIXIN: type 1, errCode 0", ShadowLog.getLogsForTag("UMShareAPI").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("UMShareAPI").get(1).msg.startsWith("reply from SINA: Bundle[{_weibo_resp_errcode=0"));
    }
}
