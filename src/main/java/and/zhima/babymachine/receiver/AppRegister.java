/*
 * Registers the app's WeChat ID with the WeChat open SDK every time this receiver gets a
 * broadcast, whatever its action or extras.
 */
package and.zhima.babymachine.receiver;

import and.zhima.babymachine.common.config.AppConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api=WXAPIFactory.createWXAPI(context, null);
		api.registerApp(AppConfig.WX_APP_ID);
	}

}
