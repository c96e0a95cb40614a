/*
 * Splash screen that routes to login or the main screen. On create it finishes at once when the
 * launch only brought an existing task forward; otherwise it logs an "openApp" event and sets a
 * thread policy. initArgs checks the app signature, shows any cached start-page image, and fetches
 * the config when online. onStart schedules navigation after SPLASH_DELAY ms, and onStop removes
 * pending handler work, so leaving early cancels the jump. Logged-in users also trigger device
 * reporting and push registration before MainActivity starts.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.handlers.ConfigHandler;
import and.zhima.babymachine.index.share.MessageView;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.user.activity.LoginActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.jpush.android.api.JPushInterface;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.ActivityUtils;
import com.efeizao.feizao.common.util.DeviceInfoUtils;
import com.efeizao.feizao.common.util.Logger;

/**
 * 启动欢迎页
 */
public class WelcomeActivity extends BaseFragmentActivity implements MessageView {


    /** 启动画面显示时间 ms */
    public static final int SPLASH_DELAY = 3000;
    @BindView(R.id.welcome_ad)
    ImageView welcomeImage;
    /**
     * Log tag used by the Logger calls below.
     */
    protected static String TAG = "BaseFragmentActivity";

    private ConfigHandler presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止重复入栈
        boolean broughtToFront = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (broughtToFront) {
            finish();
        } else {
            OperationHelper.onEvent(FeizaoApp.mContext, "openApp", null);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // A Builder with no detect calls yields a policy that detects nothing, replacing
                // any stricter policy on this thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
                StrictMode.setThreadPolicy(policy);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArgs(Bundle args) {
        presenter = new ConfigHandler(this);
        checkSignature();

        // Displays the start-page image from a previously saved config while the fresh config is
        // being fetched.
        if(!TextUtils.isEmpty(AppNetConfig.getInstance().startPage)){
            ImageLoader.getInstance().display(welcomeImage,AppNetConfig.getInstance().startPage,0,0);
        }
        fetchStartPage();
    }

    /**
     * 判断签名是否正确
     */
    private void checkSignature() {
        // Lowercased so the comparison with the lowercase hex constant does not depend on the case
        // of the returned digest.
        String md5 = ActivityUtils.getSignMd5(FeizaoApp.mContext).toLowerCase();
        Logger.d(TAG, "sign md5:" + md5);
        // A mismatched signature shows a long toast and finishes the activity.
        if (!"f17c3b8d76440f8889dbea0c33fe1ef3".equals(md5)) {
            Toast.makeText(activity, R.string.welcome_sign_error_tip, Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the delayed navigation is scheduled again
        // after each onStop removed it.
        navigateAfterSplash();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending runnable and message on the handler, including the
        // delayed navigation.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 启动配置项
     */
    public void fetchStartPage() {
        // Offline launches skip the config request entirely; the cached start page stays in use.
        if (DeviceInfoUtils.isNetworkAvailable()) {
            IndexApi.getConfig(this, new ConfigHandler.ConfigCallback(presenter));
        }
    }

    /**
     * 注册推送服务
     */
    private void registerPush(){
        //上报极光id到服务器
        String jpushRegistrationID = JPushInterface.getRegistrationID(FeizaoApp.mContext);
        Logger.i(TAG, "registerId:" + jpushRegistrationID);
        // An empty registration id means nothing is reported; the local status flag is set only
        // when the report succeeds.
        if (!TextUtils.isEmpty(jpushRegistrationID)) {
            IndexApi.reportJPushRegistrationId(FeizaoApp.mContext, new ApiCallback() {
                @Override
                public void onCallback(boolean success, String msg, String errdesc, Object object) {
                    if (success) {
                        AppLocalConfig.getInstance().updateJpushRegistrationStatus(true);
                    }
                }
            }, jpushRegistrationID);
            // Push delivery is resumed if it was stopped, but only when a registration id exists.
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        }
    }

    /**
     * 上报device id
     */
    public void reportDeviceInfo() {
        //上报imei和mac地址,此操作只允许进行一次
        if (DeviceInfoUtils.isNetworkAvailable()
                && !AppLocalConfig.getInstance().hasReportDeviceInfo) {
            String instanceImei = DeviceInfoUtils.getImei(activity.getApplicationContext());
            String instanceMacAddress = DeviceInfoUtils.getMacAddress(activity.getApplicationContext());
            String instanceAndroidId = DeviceInfoUtils.getAndroidId(activity.getApplicationContext());

            IndexApi.reportDeviceId(activity,instanceAndroidId,instanceMacAddress,instanceImei, new ConfigHandler.ReportDeviceCallback(presenter));
        }
    }

    /**
     * 闪屏结束后进行的操作
     */
    private void navigateAfterSplash() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // Navigation is wrapped in runOnUiThread so activity changes run on the main
                    // thread whatever thread the handler uses.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //正常登录
                            if (!AppLocalConfig.getInstance().isLogged) {
                                LoginActivity.launchAndFinish(activity);
                            } else {
                                reportDeviceInfo();
                                //注册用户推送
                                registerPush();
                                MainActivity.start(activity);
                            }
                        }
                    });
                handler.sendEmptyMessage(0);
            }
        }, SPLASH_DELAY);
    }

    @Override
    public void showMessage(String message) {
        // The message text only acts as a signal to reload the start-page image; the isDestroyed
        // check avoids loading into a finished screen.
        if (!TextUtils.isEmpty(message) && !isDestroyed()) {
            ImageLoader.getInstance().display(welcomeImage, AppNetConfig.getInstance().startPage, 0, 0);
        }
    }
}
