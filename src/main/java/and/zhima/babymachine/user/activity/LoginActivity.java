/*
 * Drives WeChat login for the app. A click checks the protocol box and that WeChat is installed,
 * deletes any old WeChat authorization and then requests a new one. The returned tokens go to the
 * server through UserApi with a LoginHandler callback that reports back through onError. On
 * success the activity saves the login status, sets RESULT_LOGIN, reports device info and the
 * JPush id unless already done, and opens MainActivity.
 */
package and.zhima.babymachine.user.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.activity.MainActivity;
import and.zhima.babymachine.index.handlers.ConfigHandler;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.callback.ErrorCallback;
import and.zhima.babymachine.user.login.LoginHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.jpush.android.api.JPushInterface;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.DeviceInfoUtils;
import com.efeizao.feizao.common.util.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * Login screen. The protocol box must be ticked before WeChat authorization starts. Login success
 * comes back through onError with an empty message.
 */
public class LoginActivity extends BaseFragmentActivity implements ErrorCallback {
    /**
     * 登录成功返回码
     */
    public static final int RESULT_LOGIN = 100;

    @BindView(R.id.iv_login_game_bg)
    ImageView ivLoginGameBg;
    @BindView(R.id.btn_login_wx_login)
    Button btnLoginWxLogin;
    @BindView(R.id.cb_login_protocal)
    CheckBox cbLoginProtocal;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Set in initArgs; wxOnClick uses it for the install check and for both the delete and verify
     * authorization calls.
     */
    private UMShareAPI shareApi;
    /**
     * Built in initArgs with this activity as its ErrorCallback, and wrapped in a
     * LoginCallbackHandler for the server login request.
     */
    private LoginHandler loginPresenter;
    /**
     * Only used here as the target of the device-info report callback.
     */
    private ConfigHandler homePresenter;

    /**
     * 集成微信授权登录回调
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.show(FeizaoApp.mContext,R.string.share_author_start);
            showProgress();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.log(tag, "onComplete " + platform);
            // The authorization result can arrive after the activity is finishing. Nothing is sent
            // to the server then, and the progress shown in onStart is not hidden.
            if (isFinishing()) {
                return;
            }

            String openId = data.get("openid");
            String token = data.get("access_token");
            String expire_in = data.get("expires_in");
            // Only a WeChat result starts a server login; any other platform completes without
            // effect.
            if (platform == SHARE_MEDIA.WEIXIN) {
                String unionId = data.get("unionid");
                String refresh_token = data.get("refresh_token");
                // A missing unionid becomes an empty string inside loginWithWeixin. The SDK's
                // expires_in value is passed on as expireIn.
                UserApi.loginWithWeixin(LoginActivity.this, token, openId, refresh_token, unionId, expire_in, new LoginHandler.LoginCallbackHandler(loginPresenter));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.show(FeizaoApp.mContext,R.string.share_author_fail);
            hideProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.show(FeizaoApp.mContext,R.string.share_author_cancel);
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_game;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared UMShareAPI instance that wxOnClick and the auth listener use.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // initArgs creates all three helpers, and wxOnClick and onError rely on them being set.
        shareApi = UMShareAPI.get(this);
        loginPresenter = new LoginHandler(this);
        homePresenter = new ConfigHandler();
    }

    @OnClick(R.id.btn_login_wx_login)
    void wxOnClick() {
        if (!TextUtils.isEmpty(etAccount.getText().toString())) {}
        // Checks run in order: the protocol box first, then the WeChat install. Each failure shows
        // its own toast and returns before any event is logged.
        if (!cbLoginProtocal.isChecked()) {
            ToastUtils.show(FeizaoApp.mContext,R.string.login_protocal_tip);
            return;
        }

        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(FeizaoApp.mContext,R.string.share_uninstall_weixin_tip);
            return;
        }
        OperationHelper.onEvent(FeizaoApp.mContext, "WeChatLogin");

        // 先删除旧的微信授权，再重新授权
        shareApi.deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                shareApi.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    public void onError(String msg) {
        this.hideProgress();
        // Progress is hidden in both branches. An empty message takes the success path.
        if (TextUtils.isEmpty(msg)) {
            AppLocalConfig.getInstance().updateLoginStatus(true);
            // The result code only reaches a caller that used launchForResult. This method does
            // not finish the activity.
            setResult(RESULT_LOGIN);
            reportDeviceInfo();//上传设备信息
            registerJpush();
            MainActivity.start(this);
        } else {
            ToastUtils.show(FeizaoApp.mContext,msg);
        }
    }

    public void reportDeviceInfo() {
        // The report is sent only if device info can be read and hasReportDeviceInfo is still
        // false. This class never sets that flag.
        if (DeviceInfoUtils.canReadDeviceInfo()) {
            if (!AppLocalConfig.getInstance().hasReportDeviceInfo) {
                IndexApi.reportDeviceId(activity, DeviceInfoUtils.getAndroidId(activity.getApplicationContext()),
                        DeviceInfoUtils.getMacAddress(activity.getApplicationContext()),
                        DeviceInfoUtils.getImei(activity.getApplicationContext()),
                        new ConfigHandler.ReportDeviceCallback(homePresenter));
            }
        }
    }

    private void registerJpush() {
        // The success callback sets jpushRegisted, so later logins skip this. An empty
        // registration id also skips it, which leaves the flag false for the next login.
        if (!AppLocalConfig.getInstance().jpushRegisted) {
            String registrationId = JPushInterface.getRegistrationID(FeizaoApp.mContext);
            if (!TextUtils.isEmpty(registrationId)) {
                IndexApi.reportJPushRegistrationId(FeizaoApp.mContext, new ApiCallback() {
                    @Override
                    public void onCallback(boolean success, String code, String message, Object data) {
                        if (success) {
                            AppLocalConfig.getInstance().updateJpushRegistrationStatus(true);
                        }
                    }
                }, registrationId);
                // Push is resumed right after the report request is sent, without waiting for its
                // result.
                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }
            }

        }
    }

    /**
     * 如果界面要退出的话，这个用这个方法启动
     *
     * @param context
     */
    public static void launchAndFinish(Activity context) {
        // SINGLE_TOP reuses a LoginActivity already at the top instead of stacking a new one. The
        // caller is finished at once, so back does not return to it.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * 以 startActivityForResult 方式启动登录界面
     *
     * @param context
     */
    public static void launchForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // No NEW_TASK or CLEAR_TASK: they would cancel the result at once and clear the waiting caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }
}
