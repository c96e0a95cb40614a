/*
 * The user's own row and each list row share RankUserBean, with count read as a Long; both fields
 * stay null when their keys are absent.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * /rank/list 的排行榜：当前用户的名次和榜单。
 */
class IndexRankBean {
    @SerializedName("user_info")
    var userInfo: RankUserBean? = null
    @SerializedName("rank_list")
    var rankList: List<RankUserBean>? = null

    class RankUserBean {
        var rank: Int = 0
        var nickname: String? = null
        @SerializedName("head_pic")
        var headPic: String? = null
        var count: Long = 0
    }
}
