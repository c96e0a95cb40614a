/*
 * Gson maps the nickname and head_pic keys onto nickName and headPic.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * 一条全站播报：谁抓中了娃娃。
 */
class BroadcastMessageBean {
    @SerializedName("nickname")
    var nickName: String? = null
    @SerializedName("head_pic")
    var headPic: String? = null
}
