/*
 * Holds one quiz session read by Gson from JSON; SerializedName maps the snake_case keys, and
 * @JvmField exposes each property to Java as a plain field with no getter or setter.
 */
package and.zhima.babymachine.question.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * /question/index 的答题场次；时间都是秒。status：0 未开始，1 进行中，-1 已结束。
 */
class QuestionIndexBean : Serializable {
    @JvmField
    var status: Int = 0
    @JvmField
    @SerializedName("event_time")
    var eventTime: Long = 0
    @JvmField
    @SerializedName("now_time")
    var nowTime: Long = 0
    @JvmField
    @SerializedName("count_down_duration")
    var countDownDuration: Long = 0
    @JvmField
    @SerializedName("stream_url")
    var streamUrl: String? = null

    companion object {
        const val LIVE_WILL_BEGIN = 0
        const val LIVE_UNSWER_ING = 1
    }
}
