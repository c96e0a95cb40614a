/*
 * Turns an HTTP login result into UI callbacks and a push alias registration. LoginCallbackHandler
 * receives the API result, stores the user on success, builds a Message with a what code and
 * passes it to the presenter's sendMessage. onMessage then dispatches on that code. On success it
 * broadcasts a login status change, shows a toast, asks JPush to set the uid as alias, and tells
 * the target. gotResult handles the alias outcome, and on a 6002 timeout it schedules
 * MSG_RETRY_ALIAS, which repeats setAlias.
 */
package and.zhima.babymachine.user.login;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.receiver.JPMessageReceiver;
import and.zhima.babymachine.user.callback.ErrorCallback;
import and.zhima.babymachine.user.model.http.UserResultData;
import and.zhima.babymachine.user.receiver.LoginStatusChangeReceiver;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Set;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * Turns login results into target callbacks. onError(null) means success, and a non-null text
 * means failure.
 */
public class LoginHandler extends BasePresenter<ErrorCallback> implements TagAliasCallback {

    /**
     * LoginCallbackHandler sets the failure and success codes. MSG_RETRY_ALIAS is only posted by
     * gotResult.
     */
    public static final int MSG_LOGIN_FAILED = -1;
    public static final int MSG_LOGIN_SUCCESS = 1;
    public static final int MSG_RETRY_ALIAS = 2;

    /**
     * A null callback is allowed, because every delivery in onMessage checks target first.
     */
    public LoginHandler(ErrorCallback callback) {
        this.target = callback;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_LOGIN_FAILED:
                if (null != target) {
                    // For this code, LoginCallbackHandler always sets obj to a non-empty String.
                    target.onError((String)msg.obj);
                }
                break;
            case MSG_LOGIN_SUCCESS:
                // The broadcast has no EXTRA_LOGIN_STATUS_TYPE, so LoginStatusChangeReceiver
                // reports its default, STATUS_LOGIN. setPackage keeps it inside this app.
                Intent intent = new Intent(LoginStatusChangeReceiver.ACTION_LOGIN_STATUS_CHANGE);
                intent.setPackage(FeizaoApp.mContext.getPackageName());
                FeizaoApp.mContext.sendBroadcast(intent);
                ToastUtils.show(FeizaoApp.mContext, R.string.login_success_tip);
                // Uses the uid that LoginCallbackHandler stored in UserInfoConfig before it posted
                // this message. Its result comes back to gotResult through JPMessageReceiver.
                JPMessageReceiver.aliasCallback = new WeakReference<TagAliasCallback>(this);
                // The first call and every retry pass the same sequence value, 1.
                JPushInterface.setAlias(FeizaoApp.mContext, 1, UserInfoConfig.getInstance().uid);
                if (null != target) {
                    // The broadcast, toast and alias request run before this call, even when
                    // target is null.
                    target.onError(null);
                }
                break;
            case MSG_RETRY_ALIAS:
                // The uid is read again at retry time, so the current stored uid is used, not the
                // one from the first attempt.
                JPushInterface.setAlias(FeizaoApp.mContext, 1, UserInfoConfig.getInstance().uid);
                break;
            default:
        }
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String str = "";
        switch (code) {
            case 0:
                break;
            // 6002 is a timeout. The retry is posted after 1000 * 60 = 60000 ms. If handler is
            // null, no retry happens and only the toast shows.
            case 6002:
                str = "Failed to set jpush alias and tags due to timeout. Try again after 60s.";
                Logger.d("JPushInterface", "Failed to set jpush alias and tags due to timeout. Try again after 60s.");
                if (null != handler) {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(MSG_RETRY_ALIAS), 1000 * 60);
                }
                break;
            // Other non-zero codes are logged and shown with no retry.
            default:
                str = "Failed with errorCode = " + code;
                Logger.d("JPushInterface", str);
        }
        ToastUtils.show(FeizaoApp.mContext, str);
    }

    /**
     * Holds the presenter weakly. If it has been collected, the message is dropped, but
     * UserInfoConfig has already been updated.
     */
    public static class LoginCallbackHandler implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public LoginCallbackHandler(BasePresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object extData) {
            Logger.log("CallbackDataHandle", "LoginCallbackDataHandle success " + success + " errorCode" + errorCode);
            Message message = Message.obtain();

            // Success with a null data or data.data still posts MSG_LOGIN_SUCCESS, leaving the
            // stored user untouched and obj null.
            if (success) {
                message.what = MSG_LOGIN_SUCCESS;
                UserResultData data = (UserResultData) extData;
                if (null != data && null != data.data) {
                    // logout runs first, so whatever it resets happens before the new login flag
                    // and user data are written, not after.
                    UserInfoConfig.getInstance().logout();

                    AppLocalConfig.getInstance().updateLoginStatus(true);
                    UserInfoConfig.getInstance().updateUserInfo(data.data);
                }
            } else {
                message.what = MSG_LOGIN_FAILED;
                // Null or empty text falls back to network_server_busy. A failure therefore never
                // reaches onError as null, which would read as success.
                message.obj = TextUtils.isEmpty(errorMsg) ? FeizaoApp.mContext.getString(R.string.network_server_busy) : errorMsg;
            }

            BasePresenter presenter = presenterRef.get();
            if (null != presenter) {
                presenter.sendMessage(message);
            }
        }
    }
}
