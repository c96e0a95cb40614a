/*
 * Gson reads title as an int rather than text, and maps add_time and head_pic onto addTime and
 * headPic.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * 消息中心的一条消息；nickname 为空时标题取 title 指向的字符串资源。
 */
class SystemInfoBean {
    var nickname: String? = null
    var title: Int = 0
    /** HTML 内容 */
    var content: String? = null
    /** 秒级时间戳 */
    @SerializedName("add_time")
    var addTime: Long = 0
    @SerializedName("head_pic")
    var headPic: String? = null
}
