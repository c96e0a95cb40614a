/*
 * Static request builders for the index screen's server calls. Each method resolves a full URL
 * from a NetConstants path and wraps the caller's ApiCallback in a ResultCallbackAdapter. It then
 * adds any parameters as strings and passes the request to the inherited sendCookieHttps. Every
 * method except the two report methods also gives the adapter a result class. reportDeviceId
 * additionally RSA-encrypts its values with a cached key before building the request.
 */
package and.zhima.babymachine.index;

import and.zhima.babymachine.common.constant.Constants;
import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.index.model.BroadcastMessageData;
import and.zhima.babymachine.index.model.IndexRankBean;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.index.model.SignInBean;
import and.zhima.babymachine.index.model.SignInStatusBean;
import and.zhima.babymachine.index.model.http.ConfigResultData;
import and.zhima.babymachine.index.model.http.InfoResultData;
import and.zhima.babymachine.index.model.http.InviteUserCodeResultData;
import and.zhima.babymachine.index.model.http.LiveListResultData;
import and.zhima.babymachine.index.model.http.SystemInfoResultData;
import and.zhima.babymachine.index.model.http.WeekMonthCardData;
import and.zhima.babymachine.network.http.BusinessUtils;

import android.content.Context;

import cn.efeizao.feizao.framework.http.HttpRequest;
import cn.efeizao.feizao.framework.http.JsonHttpRequest;
import cn.efeizao.feizao.framework.http.ParamRequest;
import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.Utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class IndexApi extends BusinessUtils {

    /**
     * 请求全局基础配置
     */
    public static void getConfig(Context mContext, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.APP_GET_CONFIG_URL);
        // The adapter gets ConfigResultData as the expected result type. The only parameter added
        // is the platform constant.
        HttpRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, ConfigResultData
                .class), url);

        req.params.put("platform", Constants.PLATFORM);
        sendCookieHttps(mContext, req);
    }

    public static void reportJPushRegistrationId(Context context, ApiCallback callback,
                                                 String registrationID) {
        String url = NetConstants.getFullRequestUrl(NetConstants.APP_JPUSH_REGISTER_ID_URL);
        Map<String, String> params = new HashMap<>();
        params.put("registration_id", registrationID);
        // Unlike the list and info requests, no result class is given to the adapter here. The id
        // goes through a temporary map and putAll, which has the same effect as putting it
        // directly into the request parameters.
        HttpRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback), url);
        req.params.putAll(params);
        sendCookieHttps(context, req);
    }

    /**
     * 直播间列表
     */
    public static void getLiveList(Context mContext, int page, int pagesize, int cateid, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.GET_LIVE_LIST_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, LiveListResultData
                .class), url);
        req.params.put("page", String.valueOf(page));
        req.params.put("cateid", String.valueOf(cateid));
        // A pagesize of 0 means the default of 20: a pagesize of 0 sends "20", and 15 sends "15".
        // Any other value, negatives included, is sent unchanged. Page and cateid are not checked.
        pagesize = pagesize == 0 ? 20 : pagesize;
        req.params.put("pagesize", String.valueOf(pagesize));
        sendCookieHttps(mContext, req);
    }

    /**
     * 排行列表
     */

    public static void getRankList(Context mContext, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.GET_LIVE_RANK_URL);
        // The request carries no parameters of its own, and the result is typed as IndexRankBean.
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, IndexRankBean
                .class), url);
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取首页数据
     */

    public static void getIndexInfo(Context mContext, ApiCallback callback) {
        // Uses the BANNER_URL path but types the result as InfoResultData.
        String url = NetConstants.getFullRequestUrl(NetConstants.BANNER_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, InfoResultData
                .class), url);
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取信箱消息列表
     */
    public static void getMailboxList(Context mContext, int page, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.GET_SYSTEM_MSG_LIST_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, SystemInfoResultData
                .class), url);
        // Only the page number is sent, as its decimal string, with no range check.
        req.params.put("page", String.valueOf(page));
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取邀请码
     */
    public static void getInviteUserCode(Context mContext, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.INVITE_USER_URL);
        // Sends no parameters; only the URL and the result type InviteUserCodeResultData set it
        // apart.
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, InviteUserCodeResultData.class), url);
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取签到状态
     */
    public static void getSignInStatus(Context mContext, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.DAILY_SIGN_IN_STATUS_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, SignInStatusBean.class), url);
        sendCookieHttps(mContext, req);
    }

    /**
     * 签到
     */
    public static void dailyCheckIn(Context mContext, ApiCallback callback) {
        // Sign-in status and the sign-in itself go to separate endpoints, neither with parameters.
        // They differ only in URL and result type (SignInStatusBean versus SignInBean).
        String url = NetConstants.getFullRequestUrl(NetConstants.DAILY_SIGN_IN_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, SignInBean.class), url);
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取广播消息
     */
    public static void getBroadcastMessages(Context mContext,long time, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.GET_BROADCAST_MSG_URL);
        ParamRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback, BroadcastMessageData.class), url);
        // The long time value is sent as its decimal string, with no conversion or validation
        // here.
        req.params.put("time", String.valueOf(time));
        sendCookieHttps(mContext, req);
    }

    /**
     * 获取返利状态
     */
    public static void getRebateStatus(Context mContext, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.GET_WEEK_MONTH_URL);
        // Sends no parameters; the result is typed as WeekMonthCardData.
        ParamRequest req=new JsonHttpRequest(new ResultCallbackAdapter<>(callback,WeekMonthCardData.class),url);
        sendCookieHttps(mContext,req);
    }

    /**
     * 获取分享链接
     */
    public static void getShareInfo(Context mContext, int type, ApiCallback callback) {
        String url = NetConstants.getFullRequestUrl(NetConstants.SHARE_URL);
        ParamRequest req=new JsonHttpRequest(new ResultCallbackAdapter<>(callback,ShareBean.class),url);
        // The int type is sent as a string. Which values the server accepts is not checked here.
        req.params.put("type",String.valueOf(type));
        sendCookieHttps(mContext,req);
    }

    /**
     * 上传设备识别数据（RSA 加密后上报）
     *
     * @param androidId 设备ID
     * @param mac      mac地址
     * @param imei     imei
     */
    public static void reportDeviceId(Context mContext, final String androidId, final String mac, final String imei, ApiCallback callback) {

        try {
            // All three values are encrypted with the same cached "public_key". That cache entry
            // must hold a String, or the cast throws, and that exception is not caught below. The
            // local deviceId holds the ciphertext, not the androidId argument.
            String deviceId = Utils.rsaEncrypt((String) FeizaoApp.getCacheData("public_key"), androidId);
            String rsaMac = Utils.rsaEncrypt((String) FeizaoApp.getCacheData("public_key"), mac);
            String rsaImei = Utils.rsaEncrypt((String) FeizaoApp.getCacheData("public_key"), imei);

            // The deviceId parameter carries the encrypted androidId, and mac and imei carry their
            // encrypted values. The URL and request are built only after all three encryptions
            // have succeeded.
            Map<String, String> param = new HashMap<>();
            param.put("deviceId", deviceId);
            param.put("mac", rsaMac);
            param.put("imei", rsaImei);
            String url = NetConstants.getFullRequestUrl(NetConstants.APP_REPORT_DEVICE_ID_URL);
            HttpRequest req = new JsonHttpRequest(new ResultCallbackAdapter<>(callback), url);
            req.params.putAll(param);
            sendCookieHttps(mContext, req);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }


    }


}
