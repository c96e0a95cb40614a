/*
 * Holds the backend request paths, hosts, ports, send-status strings and response keys and codes,
 * plus helpers that build full URLs from them. Relative paths are joined onto BASE_URL_SERVER by
 * getFullRequestUrl, while the websocket URLs are format templates whose host, port, session, user
 * and version slots are filled at call time. Every scheme and host except the stat host depends on
 * SERVER, which is read once when the object initializes, so properties that derive from it must
 * stay declared below it.
 */
package and.zhima.babymachine.common.constant

import com.efeizao.feizao.FeizaoApp
import com.efeizao.feizao.common.util.ActivityUtils
import com.lonzh.lib.network.HttpSession
import tv.zenlemex.baselib.log.Logger

/**
 * Api中用到的常数
 */

object NetConstants {
    /**
     * -Dbabymachine.server=host:port points the HTTP API, the web pages and both websockets at that machine, over plain
     * http and ws (its local stand-ins speak no TLS). Unset, the code's own hosts are reached over https and wss.
     */
    @JvmField val SERVER: String? = System.getProperty("babymachine.server")
    /**
     * Kotlin initializes object properties in declaration order, so moving this above SERVER would
     * read null and always pick https.
     */
    @JvmField val HTTP_SCHEME = if (SERVER == null) "https" else "http"
    @JvmField val WS_SCHEME = if (SERVER == null) "wss" else "ws"

    //用户相关接口：

    @JvmField val LOGIN_URL = "/user/login"
    @JvmField val GET_USER_INFO_URL = "/user/info"
    @JvmField val GET_INVITE_COUNT_URL = "/question/invitecount"
    @JvmField val LOGOUT_USER_URL = "/user/logout"
    @JvmField val UPDATE_USER_INFO_URL = "/user/updateInfo"
    @JvmField val GET_VALIDATE_CODE_CONFIG = "/vcode/getCode"
    @JvmField val VALIDATE_CODE = "/vcode/verifyCode"

    @JvmField val GET_INVATE_INFO_URL = "/User/affliateInfo"
    @JvmField val SUBMIT_INVATE_URL = "/User/addReferrer"

    @JvmField val BANNER_URL = "/app/index"

    @JvmField val GET_SYSTEM_MSG_LIST_URL = "/mailbox/list"

    @JvmField val GET_LIVE_LIST_URL = "/live/list"


    //签到相关接口：
    @JvmField val DAILY_SIGN_IN_URL = "/user/dailycheckin"
    @JvmField val DAILY_SIGN_IN_STATUS_URL = "/user/checkinstatus"

    @JvmField val GET_BROADCAST_MSG_URL = "/app/notify"

    @JvmField val GET_WEEK_MONTH_URL = "/user/rebatestatus"

    //排行榜
    @JvmField val GET_LIVE_RANK_URL = "/rank/list"

    //邀请注册
    val QUESTION_INDEX_URL = "/question/index"
    val QUESTION_USER_INFO_URL = "/income/userinfo"
    val QUESTION_SEND_CODE_URL = "/income/sendcode"
    val QUESTION_BIND_MOBILE_URL = "/income/bindmobile"
    val QUESTION_BIND_ALIPAY_URL = "/income/bindpay"
    val QUESTION_BALANCE_CHECK_OUT_URL = "/income/checkout"
    val QUESTION_GET_INVITE_CARD_URL = "/invite/bind"
    val QUESTION_SHARE_IMG_URL = "/invite/sharepic"

    @JvmField val SHARE_URL = "/invite/share"

    @JvmField val GET_ROOM_INFO_URL = "/room/getInfo"
    @JvmField val GET_LIVE_STREAM_URL = "/room/requestLiveAddress"
    @JvmField val GET_ROOM_USER_INFO_URL = "/room/questionUserInfo"

    //游戏相关接口：

    @JvmField val LIVE_START_GAME_URL = "/game/startgame"
    @JvmField val LIVE_WIN_RECORD_URL = "/live/clawedlist"

    //直播间信息:
    @JvmField val LIVE_ROOM_INFO_URL = "/live/info"
    @JvmField val LIVE_GAME_STATUS_URL = "/live/current"

    //相似直播间:
    @JvmField val LIVE_RECOMMEND_URL = "/live/samelist"

    //邀请:
    @JvmField val INVITE_USER_URL = "/userInvite/emit"

    @JvmField val WS_IP_DOMAIN = SERVER?.substringBefore(':') ?: "im.host.example"

    //微信登录相关接口：
    @JvmField val GET_BIND_WEIXIN_URL = "/User/wxBind"
    @JvmField val LOGIN_BY_WECHAT_URL = "/auth/wxlogin"

    //游戏充值接口：
    @JvmField val GET_PRE_PAY_DATA = "/recharge/wxapppay"

    //支付宝登录相关接口：
    @JvmField val GET_ALIPLAY_LOGIN_URL = "/user/alipayUserAuthConf" //支付宝授权配置
    @JvmField val SET_ALIPLAY_AUTH_CODE_URL = "/user/alipayUserAuth" //支付宝登录

    //支付宝服务端支付：（充值）
    @JvmField val GET_ALI_PAY_DATA = "/recharge/aliapppay"

    //QQ服务端支付：（充值）
    @JvmField val GET_PRE_QQPAY_DATA = "/recharge/qqWalletPay"

    @JvmField val APP_GET_CONFIG_URL = "/app/getconfig"
    @JvmField val APP_REPORT_DEVICE_ID_URL = "/app/reportDeviceId"      //补报deviceid信息
    @JvmField val APP_JPUSH_REGISTER_ID_URL = "/app/reportjpushregisterationid"   //补报极光id信息

    @JvmField val WS_IP_QUESTION_DOMAIN = SERVER?.substringBefore(':') ?: "q.host.example"
    @JvmField val WS_PORT = "7777"
    @JvmField val WS_QUESTION_PORT = "7778"
    /**
     * Five %s slots in order: host, port, sid, uid, version; the package id is appended once at
     * initialization.
     */
    val QUESTION_LIVE_MESSAGE_URL = "$WS_SCHEME://%s:%s/?sid=%s&uid=%s&version=%s&platform=android&packageId=" + Constants.PACKAGE_ID
    /**
     * Slots are host, port, sid, uid, rid; the version name is fetched from ActivityUtils once,
     * when this object initializes.
     */
    @JvmField val PLAY_MESSAGE_URL = "$WS_SCHEME://%s:%s/?sid=%s&uid=%s&rid=%s&platform=android&packageId=" + Constants.PACKAGE_ID + "&version="+ActivityUtils.getVersionName()
    @JvmField val WS_KEEP_HEART: Int = 180000

    /**
     * BASE_URL_SERVER is computed from this only at initialization, so reassigning BASE_DOMAIN
     * later leaves BASE_URL_SERVER unchanged; both must be updated together.
     */
    @JvmField var BASE_DOMAIN = SERVER ?: "app.host.example"
    @JvmField var BASE_URL_SERVER = "$HTTP_SCHEME://$BASE_DOMAIN"

    @JvmField val BASE_HTTP_DOMAIN = "app.backup.example"
    /**
     * A JSON array held as a string, so readers must parse it to get the two hosts.
     */
    @JvmField val BASE_HTTP_DOMAIN_BAK = "[\"app.mirror-a.example\",\"app.mirror-b.example\"]"

    @JvmField val BASE_STAT_DOMAIN = "stat.host.example"
    /**
     * Ignores SERVER and always uses https; REPORT_USER_ACTION copies this value at initialization
     * and does not follow later reassignments.
     */
    @JvmField var BASE_STAT_URL_SERVER = "https://$BASE_STAT_DOMAIN/"
    @JvmField val REPORT_USER_ACTION = BASE_STAT_URL_SERVER

    @JvmField val SENT_STATUS_WAIT = "WAIT"
    @JvmField val SENT_STATUS_TIMEOUT = "TIMEOUT"
    @JvmField val SENT_STATUS_ERROR_SERVER = "ERROR_SERVER"
    @JvmField val SENT_STATUS_ERROR_NET = "ERROR_NET"
    @JvmField val SENT_STATUS_ERROR_DNS = "DNS_ERROR_SERVER"

    /**
     * These are strings, so they are compared with the value stored under SERVER_RESULT_CODE in a
     * response.
     */
    @JvmField val RESULT_CODE_SUCCESS = "0"
    @JvmField val RESULT_CODE_NEED_LOGIN = "-100"
    @JvmField val RESULT_CODE_NEED_VALIDATE = "-300"
    @JvmField val RESULT_CODE_REQUERIED = "31"
    @JvmField val SERVER_RESULT_CODE = "code"
    @JvmField val SERVER_RESULT_MSG = "message"
    @JvmField val SERVER_RESULT_DATA = "data"

    @JvmStatic
    fun getFullRequestUrl(url: String): String {
        return BASE_URL_SERVER + url
    }

    fun getQuestionMessageUrl(): String {
        // A missing session cookie yields an empty sid, and a missing uid cookie yields "-1".
        val sid = HttpSession.getInstance(FeizaoApp.mContext).getCookie("PHPSESSID") ?: ""
        val uidstr = HttpSession.getInstance(FeizaoApp.mContext).getCookie("uid")
        val uid = uidstr ?: "-1"

        val s = String.format(QUESTION_LIVE_MESSAGE_URL, WS_IP_QUESTION_DOMAIN, WS_QUESTION_PORT, sid, uid, "1.5.1")

        // the session id is masked in the logged url
        Logger.debug("WebSocket url", String.format(QUESTION_LIVE_MESSAGE_URL, WS_IP_QUESTION_DOMAIN, WS_QUESTION_PORT, "***", uid, "1.5.1"), true)
        return s
    }
}
