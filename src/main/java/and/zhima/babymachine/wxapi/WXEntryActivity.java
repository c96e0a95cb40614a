/*
 * Activity with no code of its own; its behaviour comes entirely from WXCallbackActivity.
 */
package and.zhima.babymachine.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
