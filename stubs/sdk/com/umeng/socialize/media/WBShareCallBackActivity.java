/** Stand-in for Umeng's Weibo callback screen (not served; nor is the Weibo SDK): the reply's extras go to the share service; then the screen closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onReply(SHARE_MEDIA.SINA, getIntent().getExtras());
        finish();
    }
}
