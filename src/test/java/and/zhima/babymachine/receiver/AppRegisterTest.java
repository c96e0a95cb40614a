/*
 * Sends WeChat's refresh broadcast to the application and checks that the manifest-declared
 * AppRegister answers with a register broadcast. The content of that broadcast carries the app id
 * from AppConfig. A Robolectric shadow replaces the SDK's signature check, so the SDK goes on to
 * register.
 */
package and.zhima.babymachine.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.common.config.AppConfig;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** WeChat's refresh broadcast to the declared AppRegister, through the served WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRegisterTest.WeChatInstalled.class)
public class AppRegisterTest {

    /** WeChat counts as installed and genuine */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
    public static class WeChatInstalled {
        /**
         * Returns true whatever context, package or check flag is passed, so every signature check
         * passes.
         */
        @Implementation
        protected static boolean validateAppSignatureForPackage(Context context, String pkg, boolean check) {
            return true;
        }
    }

    @Test
    public void weChatRefreshRegistersTheAppId() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent without a component, so it reaches whichever receiver the manifest registers for
        // this action.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        ShadowLooper.idleMainLooper();
        Intent register = null;
        // Keeps the last register broadcast among all those sent; if none was sent, register stays
        // null and the assertion throws a NullPointerException.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) register = sent;
        }
        assertEquals("weixin://registerapp?appid=" + AppConfig.WX_APP_ID, register.getStringExtra("_mmessage_content"));
    }
}
