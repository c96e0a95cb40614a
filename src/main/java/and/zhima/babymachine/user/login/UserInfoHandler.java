/*
 * Turns a Message into a UserInfoCallback call. For code -1, it passes a null bean and obj as the
 * text. For code 1, it passes obj as the bean and null text. Other codes are ignored, as is any
 * message when target is null.
 */
package and.zhima.babymachine.user.login;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.user.callback.UserInfoCallback;
import and.zhima.babymachine.user.model.UserInfoBean;

import android.os.Message;

public class UserInfoHandler extends BasePresenter<UserInfoCallback> {

    /**
     * These are private, although LoginHandler's public constants have the same values.
     */
    private static final int MSG_LOGIN_FAILED = -1;
    private static final int MSG_LOGIN_SUCCESS = 1;

    public UserInfoHandler(UserInfoCallback callback) {
        this.target = callback;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_LOGIN_FAILED:
                if (null != target) {
                    // obj is cast to String, so a non-String obj throws ClassCastException.
                    target.onUserInfo(null, (String)msg.obj);
                }
                break;
            case MSG_LOGIN_SUCCESS:
                if (null != target) {
                    target.onUserInfo((UserInfoBean)msg.obj, null);
                }
                break;
            default:
        }
    }
}
