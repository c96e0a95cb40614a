/*
 * Gson maps the snake_case keys onto these fields, and the numeric totals stay 0 when absent.
 * cardType is CARD_TYPE_WEEK 1 or CARD_TYPE_MONTH 2.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * 周卡/月卡返利。
 */
class WeekMonthBean {
    @SerializedName("card_type")
    var cardType: Int = 0
    @SerializedName("card_name")
    var cardName: String? = null
    /** 最近一次返利时间，格式 TimeFormatter.DATE_FORMAT */
    @SerializedName("lastest_time")
    var lastestTime: String? = null
    @SerializedName("rebate_coin")
    var rebateCoin: Long = 0
    @SerializedName("day_total")
    var dayTotal: Int = 0
    @SerializedName("coin_total")
    var coinTotal: Long = 0

    companion object {
        val CARD_TYPE_WEEK = 1
        val CARD_TYPE_MONTH = 2
    }
}
