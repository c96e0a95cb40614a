/*
 * Gson fills the home data and its banner list. Banner.redirect holds the only logic here: it
 * opens web banners itself and returns the type so the caller can act on it.
 */
package and.zhima.babymachine.index.model

import and.zhima.babymachine.index.activity.WebViewActivity

import android.app.Activity
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

/**
 * /app/index 的首页数据。
 */
class InfoDataBean {
    var banners: List<Banner>? = null
    var share: List<ShareBean>? = null
    @SerializedName("new_message")
    var newMessage: Boolean = false
    @SerializedName("consumer_hotline")
    var consumerHotline: String? = null

    /**
     * 轮播图；redirectInfo 是网页地址（TYPE_WEB）或房间号（TYPE_ROOM）。
     */
    class Banner {
        var img: String? = null
        var type: String? = null
        @SerializedName("redirect_info")
        var redirectInfo: String? = null

        /**
         * 网页类型直接打开网页；房间类型由调用方按返回的类型去取房间信息。返回跳转类型。
         */
        fun redirect(activity: Activity): String? {
            // Both conditions must hold. Type "1" with an empty redirectInfo opens nothing but
            // still returns "1", and a null type returns null.
            if (TYPE_WEB == type && !TextUtils.isEmpty(redirectInfo)) {
                WebViewActivity.start(activity, redirectInfo)
            }
            return type
        }

        companion object {
            val TYPE_WEB = "1"
            val TYPE_ROOM = "2"
        }
    }
}
