/*
 * Static request builders for the user endpoints. Each one wraps the caller's ApiCallback in a
 * ResultCallbackAdapter that parses the reply into the given model class. It then builds a
 * JsonHttpRequest for the full URL and sends it through the inherited sendCookieHttps with the
 * given Context. No method returns a value, and results reach the caller only through the
 * callback.
 */
package and.zhima.babymachine.user;

import and.zhima.babymachine.network.http.BusinessUtils;
import and.zhima.babymachine.user.model.InviteCountBean;
import and.zhima.babymachine.user.model.UserInfoBean;
import and.zhima.babymachine.user.model.http.UserResultData;

import android.content.Context;
import android.text.TextUtils;

import cn.efeizao.feizao.framework.http.HttpRequest;
import cn.efeizao.feizao.framework.http.JsonHttpRequest;
import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;

import and.zhima.babymachine.common.constant.NetConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Description: 用户操作接口
 */

public class UserApi extends BusinessUtils {
    /**
     * 微信登录
     * @param context
     * @param access_token
     * @param openid
     */
    public static void loginWithWeixin(Context context , String access_token, String openid, String refresh_token, String unionId, String expireIn, ApiCallback apiCallback){
        // The params are collected in a map first, then copied into req.params in one putAll.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("refresh_token", refresh_token);
        params.put("open_id", openid);
        // A null or empty union id is sent as an empty string, so that key is always present. The
        // other values are put as given, even when null.
        params.put("union_id", TextUtils.isEmpty(unionId) ? "" : unionId);
        // The value passed as expireIn is sent under the key expire_in.
        params.put("expire_in", expireIn);
        HttpRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(apiCallback, UserResultData.class), NetConstants.getFullRequestUrl(NetConstants.LOGIN_BY_WECHAT_URL));
        req.params.putAll(params);
        sendCookieHttps(context,req);
    }

    /**
     * 用手机号密码登录
     */
    public static void loginWithMobile(Context context,String mobile, String pwd, ApiCallback apiCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        // The reply is parsed into UserResultData, the same model as the WeChat login.
        HttpRequest hr = new JsonHttpRequest(new ResultCallbackAdapter<>(apiCallback,
                UserResultData.class),
                NetConstants.getFullRequestUrl("/auth/login"));
        hr.params.putAll(params);
        sendCookieHttps(context,hr);
    }

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(Context mContext, String uid, ApiCallback apiCallback) {
        HttpRequest hr = new JsonHttpRequest(new ResultCallbackAdapter<>(apiCallback,
                UserInfoBean.class),
                NetConstants.getFullRequestUrl(NetConstants.GET_USER_INFO_URL));
        // With a null or empty uid the request carries no parameters at all.
        if(!TextUtils.isEmpty(uid)){
            hr.params.put("uid", uid);
        }
        sendCookieHttps(mContext,hr);
    }

    /**
     * 获取邀请数据
     * @param context
     * @param apiCallback
     */
    public static void fetchInviteCount(Context context, ApiCallback apiCallback){
        // Sends no parameters, and the reply is parsed into InviteCountBean.
        HttpRequest hr = new JsonHttpRequest(new ResultCallbackAdapter<>(apiCallback,InviteCountBean.class),
                NetConstants.getFullRequestUrl(NetConstants.GET_INVITE_COUNT_URL));
        sendCookieHttps(context,hr);
    }

    /**
     * Sends no parameters, and the reply is parsed into UserResultData.
     */
    public static void logout(Context context, ApiCallback apiCallback){
        HttpRequest hr = new JsonHttpRequest(new ResultCallbackAdapter<>(apiCallback,UserResultData.class), NetConstants.getFullRequestUrl(NetConstants.LOGOUT_USER_URL));
        sendCookieHttps(context,hr);
    }
}
