/*
 * Settings screen that sends each tappable row to its destination: web pages for invite, address
 * and feedback, an in-app customer-service chat, the About screen, and logout. On creation it asks
 * UserApi for the invite count, and the InviteCountPresenter reports back through
 * showInviteResult, which fills the invite-count label. Logout goes through UserApi. Only on
 * success does it clear login, user and push state, return to login and report the push
 * registration id again. The generated view binding wires the clicks and forwards each bound click
 * to onClick.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.config.AppConfig;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.image.ChannelUtil;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.activity.LoginActivity;
import and.zhima.babymachine.user.callback.InviteView;
import and.zhima.babymachine.user.login.InviteCountPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.jpush.android.api.JPushInterface;

import com.efeizao.feizao.FeizaoApp;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

import tv.zenlemex.baselib.util.ToastUtils;

public class SettingActivity extends BaseFragmentActivity implements InviteView {

    @BindView(R.id.tv_setting_address)
    TextView tvSettingAddress;
    @BindView(R.id.tv_setting_question)
    TextView tvSettingQuestion;
    @BindView(R.id.tv_setting_about)
    TextView tvSettingAbout;
    @BindView(R.id.ry_setting_about)
    RelativeLayout rySettingAbout;
    @BindView(R.id.btn_setting_logout)
    Button btnSettingLogout;
    @BindView(R.id.tv_setting_customer)
    TextView tvSettingCustomer;
    @BindView(R.id.ry_setting_customer)
    RelativeLayout rySettingCustomer;
    @BindView(R.id.tv_setting_invite_num)
    TextView mTvSettingInviteNum;
    @BindView(R.id.ry_setting_invite)
    RelativeLayout mRySettingInvite;

    /**
     * Created in initArgs before the fetch starts, so the callback that wraps it always has a
     * presenter to report into.
     */
    private InviteCountPresenter inviteCountPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTopBarExtras() {
        super.initTopBarExtras();
        topbarTitle.setText(R.string.setting);
    }

    @Override
    protected void initArgs(Bundle args) {
        inviteCountPresenter = new InviteCountPresenter(this);
        // Asynchronous: the count arrives later through showInviteResult, and until then the label
        // shows whatever the layout gives it.
        UserApi.fetchInviteCount(this, new InviteCountPresenter.InviteCountCallback (inviteCountPresenter));
    }

    /**
     * One handler for all seven listed ids; the generated binding routes their clicks here and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.btn_setting_logout, R.id.ry_setting_about, R.id.ry_setting_customer, R.id.ry_setting_invite,
            R.id.ry_topbar_left, R.id.tv_setting_address, R.id.tv_setting_question})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ry_setting_invite: {
                // The analytics event is sent before the page opens, so it counts taps rather than
                // finished visits.
                OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickInvitationCodeOfSettings");
                WebViewActivity.start(this, WebConstants.getRedirectWebUrl (WebConstants.INVITE_USER_WEB_URL), true);
            }
            break;
            case R.id.ry_topbar_left:
                finish();
                break;
            case R.id.tv_setting_address:
                WebViewActivity.start(this, WebConstants.getRedirectWebUrl(WebConstants.ADDRESS_WEB_URL));
                break;
            case R.id.tv_setting_question:
                WebViewActivity.start(this, WebConstants.getRedirectWebUrl(WebConstants.FEEDBACK_WEB_URL));
                break;
            case R.id.ry_setting_customer:
                // Builds the chat session: identity comes from the signed-in user held by
                // UserInfoConfig, voice input is off and the theme color is read from the primary
                // color string resource.
                Information information = new Information();
                information.setAppkey(AppConfig.SOBOT_APP_KEY);
                information.setUid(UserInfoConfig.getInstance().uid);
                information.setUname(UserInfoConfig.getInstance().nickname);
                information.setFace(UserInfoConfig.getInstance().head_pic);
                information.setUseVoice(false);
                information.setColor(FeizaoApp.mContext.getString(R.string.primary_color_str));
                information.setInitModeType(2);
                // Extra fields sent with the session: the app name, a fixed version string and the
                // install channel reported by ChannelUtil.
                Map<String, String> map = new HashMap<>();
                map.put("customField1", getString(R.string.app_name));
                map.put("customField2", "1.5.1");
                map.put("customField3", ChannelUtil.getChannel(FeizaoApp.mContext));
                information.setCustomerFields(map);
                SobotApi.startSobotChat(activity, information);
                break;
            case R.id.ry_setting_about:
                // getTransitionName exists only from API 21, so older devices open About without
                // the shared-element transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AboutActivity.startWithTransition(this, tvSettingAbout, tvSettingAbout.getTransitionName());
                } else {
                    AboutActivity.start (this);
                }
                break;
            case R.id.btn_setting_logout:
                // errorMsg is final so the Runnable in the failure branch can read it.
                UserApi.logout(activity, new ApiCallback() {
                    @Override
                    public void onCallback(boolean isSuccess, String statusCode, final String errorMsg, Object data) {
                        if (isSuccess) {
                            // Local state is cleared before leaving, and the push-registration
                            // flag is set to false so that the later report in registerPush can
                            // set it back to true.
                            AppLocalConfig.getInstance().updateLoginStatus(false);
                            UserInfoConfig.getInstance().logout();
                            AppLocalConfig.getInstance().updateJpushRegistrationStatus(false);// 退出登录，重置极光状态
                            JPushInterface.deleteAlias(activity, 1);// 1 is the request sequence number
                            // registerPush follows the switch to login so the registration id is
                            // reported again after logout; it uses the application context rather
                            // than this screen's views.
                            LoginActivity.launchAndFinish(activity);
                            registerPush();
                        } else {
                            // Posted to the main thread so the toast shows no matter which thread
                            // delivers the callback.
                            runOnUiThread (new Runnable(){
                                @Override
                                public void run() {
                                    ToastUtils.show(FeizaoApp.mContext, errorMsg);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reports the device's push registration id again after logout. With an empty id nothing is
     * sent and push is not resumed. The report result only sets the registration flag, and a
     * stopped push service is resumed at once without waiting for the report.
     */
    private void registerPush() {
        // 发送jpush
        final String registrationId = JPushInterface.getRegistrationID(FeizaoApp.mContext);
        if (!TextUtils.isEmpty(registrationId)) {
            // 上报极光registrationId
            IndexApi.reportJPushRegistrationId(FeizaoApp.mContext, new ApiCallback() {
                @Override
                public void onCallback(boolean isSuccess, String status, String msg, Object data) {
                    if (isSuccess) {
                        AppLocalConfig.getInstance().updateJpushRegistrationStatus(true);
                    }
                }
            }, registrationId);

            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext ());
            }
        }
    }

    /**
     * Plain launcher with no extras, because initArgs reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * successNum is formatted into the setting_invite_num string for the label, and toastMsg is
     * shown as a toast.
     */
    @Override
    public void showInviteResult(int successNum, String toastMsg) {
        mTvSettingInviteNum.setText (String.format(getString(R.string.setting_invite_num), successNum));//邀请人数
        ToastUtils.show (FeizaoApp.mContext, toastMsg);
    }
}
