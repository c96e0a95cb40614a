/*
 * The top-level checked flag is separate from the checked flag that each RewardListBean carries
 * for its own day. Snake_case keys map through @SerializedName.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * /user/checkinstatus 的签到状态；rewardList 是一周 7 天的奖励。
 */
class SignInStatusBean {
    /** 签到重置时间，格式 yyyy-MM-dd HH:mm:ss */
    @SerializedName("reset_time")
    var resetTime: String? = null
    var checked: Boolean = false
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("reward_list")
    var rewardList: List<RewardListBean>? = null

    class RewardListBean {
        var checked: Boolean = false
        var reward: Int = 0
        var icon: String? = null
    }
}
