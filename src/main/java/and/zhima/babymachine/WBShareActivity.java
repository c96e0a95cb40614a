package and.zhima.babymachine;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 处理微博授权、分享、回调页面
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
