/*
 * Logout payload carrying a uid and a nickname.
 */
package and.zhima.babymachine.live.model;

import and.zhima.babymachine.user.model.UserInfoBean;

public class OnLogoutBean {

    public String uid;
    public String nickname;

    /**
     * Overloads rather than overrides Object.equals and compares uid only; this uid and bean must
     * be non-null.
     */
    public boolean equals(UserInfoBean bean) {
        return uid.equals(bean.uid);
    }
}
