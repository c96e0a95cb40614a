/*
 * Holds the quiz account that Gson fills from JSON; fields without SerializedName are read from a
 * key spelled exactly like the field, such as nickname or mobile.
 */
package and.zhima.babymachine.question.model

import com.google.gson.annotations.SerializedName

/**
 * /income/userinfo 的答题用户信息：奖金（分）、复活卡、手机和支付宝绑定、邀请码。
 */
class QuestionUserInfoBean {
    var nickname: String? = null
    @SerializedName("head_pic")
    var headPic: String? = null
    var income: Long = 0
    @SerializedName("resurrect_card")
    var resurrectCard: Int = 0
    /**
     * If the key is missing, the field keeps its initial false and the account reads as not bound.
     */
    @SerializedName("is_bind_mobile")
    var isBindMobile: Boolean = false
    @SerializedName("is_bind_account")
    var isBindAccount: Boolean = false
    var mobile: String? = null
    @SerializedName("true_name")
    var trueName: String? = null
    var account: String? = null
    @SerializedName("id_card")
    var idCard: String? = null
    @SerializedName("invite_code")
    var inviteCode: String? = null
    @SerializedName("is_invited")
    var isInvited: Boolean = false
}
