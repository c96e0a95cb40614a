/*
 * HTTP result whose data field carries the user info that LoginCallbackHandler stores.
 */
package and.zhima.babymachine.user.model.http;

import and.zhima.babymachine.network.model.HttpResult;
import and.zhima.babymachine.user.model.UserInfoBean;

public class UserResultData extends HttpResult {

    public UserInfoBean data;

}
