/*
 * Callback for a user info result: UserInfoHandler passes either the bean with null text, or null
 * with a message.
 */
package and.zhima.babymachine.user.callback;

import and.zhima.babymachine.user.model.UserInfoBean;

public interface UserInfoCallback {
    void onUserInfo(UserInfoBean userInfo, String message);
}
