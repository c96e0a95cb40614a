/*
 * Builds addresses on the mobile web site. Page paths here are suffixes joined to
 * BASE_M_URL_SERVER, either directly by getFullWebMDomain or, fully encoded, as the url parameter
 * of the redirect endpoint by getRedirectWebUrl.
 */
package and.zhima.babymachine.common.constant

import java.net.URLEncoder

object WebConstants {

    @JvmField
    val BASE_M_DOMAIN = "m.dollclaw.example"
    /**
     * Built once from BASE_M_DOMAIN (or from NetConstants.SERVER when set); reassigning it redirects every later URL but leaves
     * BASE_M_DOMAIN unchanged.
     */
    @JvmField
    var BASE_M_URL_SERVER = NetConstants.HTTP_SCHEME + "://" + (NetConstants.SERVER ?: BASE_M_DOMAIN)

    @JvmField
    val WEB_VIEW_AGENT = " grab_platform/"
    @JvmField
    val WEB_VIEW_AGENT_VERSION = " grab_version/"
    @JvmField
    val WEB_VIEW_AGENT_PACKAGE = " grab_package/"
    @JvmField
    val WEB_VIEW_AGENT_CHANNEL = " grab_channel/"
    @JvmField
    val REDIRECT_WEB_URL = "/mobile/redirectUrl?url="

    /**
     * This matches the fragment that ends MY_BABY_WEB_URL.
     */
    @JvmField
    val MY_BABY_WEB_MODE = "#/myDoll"
    @JvmField
    val MY_BABY_WEB_URL = "/clipDoll/index.html#/myDoll"
    @JvmField
    val ADDRESS_WEB_URL = "/clipDoll/index.html#/setAddress2"
    @JvmField
    val FEEDBACK_WEB_URL = "/clipDoll/index.html#/feedback2"
    /**
     * The two %s slots are filled in order: the share invite code first, then the inviter id.
     */
    @JvmField
    val INVITE_MONEY_WEB_URL = "/clipDoll/invitation.html?shareInviteCode=%s&inviterId=%s"
    @JvmField
    val INVITE_USER_WEB_URL = "/activity/invite.html"
    @JvmField
    val INPUT_INVITE_CODE_WEB_URL = "/activity/inputInviteCode.html"

    @JvmField
    val HELP_WEB_URL = "/clipDoll/help.html"
    /**
     * The path ends in doll_id=, so the doll id is appended directly after it.
     */
    @JvmField
    val LIVE_DETAIL_WEB_URL = "/clipDoll/details.html?doll_id="
    @JvmField
    val RECHARGE_WEB_URL = "/recharge/index.html"
    @JvmField
    val RECHARGE_RECORD_WEB_URL = "/recharge/record.html"
    @JvmField
    val RECORD_WEB_URL = "/clipDoll/index.html#/record"
    @JvmField
    val SHOPPING_WEB_URL = "/dbmall"
    @JvmField
    val RANK_RULE_WEB_URL = "/rule/index.html"
    val QUESTION_RULE_WEB_URL = "/answer/rule.html"

    /**
     * No separator is added, so url must start with '/'; for example, "/clipDoll/help.html" yields
     * BASE_M_URL_SERVER followed by that path.
     */
    @JvmStatic
    fun getFullWebMDomain(url: String): String {
        return BASE_M_URL_SERVER + url
    }

    //拼接完整地址后编码，作为redirect参数
    @JvmStatic
    fun getRedirectWebUrl(url: String): String {
        // The whole target URL is encoded, e.g. "/clipDoll/help.html" becomes
        // url=https%3A%2F%2Fm.dollclaw.example%2FclipDoll%2Fhelp.html.
        return BASE_M_URL_SERVER + REDIRECT_WEB_URL + URLEncoder.encode(BASE_M_URL_SERVER + url)
    }

}
