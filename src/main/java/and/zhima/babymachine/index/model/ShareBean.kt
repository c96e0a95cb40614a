/*
 * Gson maps the share_ keys onto these fields. The class is Serializable, so a share config can
 * travel in an intent extra.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 分享配置；shareMode 1 只分享图片，2 分享网页。
 */
class ShareBean : Serializable {
    /**
     * Stays 0 when the key is absent, which matches neither of the two modes.
     */
    @SerializedName("share_mode")
    var shareMode: Int = 0
    @SerializedName("share_url")
    var shareUrl: String? = null
    @SerializedName("share_title")
    var shareTitle: String? = null
    @SerializedName("share_content")
    var shareContent: String? = null
    @SerializedName("share_img")
    var shareImg: String? = null
    /** "true"/"1" 时弹出分享面板 */
    @SerializedName("share_dialog")
    var shareDialog: String? = null

    companion object {
        /** 答题邀请分享，面板上带用户的邀请码 */
        const val SHARE_TYPE_QUESTION_INVITE = 6
    }
}
