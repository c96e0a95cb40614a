/*
 * Shows one prize winner: the constructor inflates the row layout into this view, and showUser
 * fills it from an OnQuestionWinnersBean.User.
 */
package and.zhima.babymachine.question.widget

import and.zhima.babymachine.R
import and.zhima.babymachine.common.image.ImageLoader
import and.zhima.babymachine.common.image.NumberUtil
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.layout_question_winner_user.view.*

/**
 * 获奖名单里的一个人：头像、昵称和奖金（分转成元）。
 */
class QuestionWinnerUserLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : RelativeLayout(context, attr, def) {

    init {
        // Inflated without attaching and then added as the only child, where the synthetic
        // accessors in showUser find their views.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_question_winner_user, this, false))
    }

    fun showUser(user: OnQuestionWinnersBean.User) {
        visibility = View.VISIBLE
        tv_question_winner_user_nickname.text = user.nickname
        // Example: 12345 cents becomes 123.45 before NumberUtil formats it with 2, and the
        // currency sign is put in front.
        tv_question_winner_user_money.text = context.getString(R.string.question_index_money_sign) + NumberUtil.formatDecimalWithZero(user.money / 100.0, 2)
        ImageLoader.getInstance().display(context, iv_question_winner_user_headpic, user.headPic)
    }
}
