/*
 * Shows the end-of-round result, filled by the caller through winner (award amount) or loser
 * (right and wrong counts), both also showing the current user's nickname and avatar from
 * UserInfoConfig. The overrides give the base dialog its layout, click listeners and initial
 * settings. The share button opens the share activity with the question-invite type. The close
 * icon and continue text both dismiss the dialog.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.common.image.ImageLoader
import and.zhima.babymachine.common.image.NumberUtil
import and.zhima.babymachine.index.activity.ShareDialogActivity
import and.zhima.babymachine.index.model.ShareBean
import android.content.Context
import android.os.Message
import android.view.View
import com.efeizao.feizao.FeizaoApp
import kotlinx.android.synthetic.main.dialog_answer_end.*

@Suppress("DEPRECATION")
class AnswerEndDialog constructor(context: Context, themeResId: Int = R.style.base_dialog) : KTBaseDialog(context, themeResId), View.OnClickListener {
    override fun handleMessage(msg: Message) {

    }

    override fun layoutRes(): Int = R.layout.dialog_answer_end

    override fun addListener() {
        iv_dialog_answer_end_close.setOnClickListener(this)
        btn_dialog_answer_end_share.setOnClickListener(this)
        tv_dialog_answer_end_continue.setOnClickListener(this)
    }

    override fun initData() {
        // Back presses and outside touches are turned off, so the close icon and continue text are
        // the ways this code closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun winner(money:Long) {
        tv_dialog_answer_end_nickname.text = UserInfoConfig.getInstance().nickname
        ImageLoader.getInstance().display(FeizaoApp.mContext,iv_dialog_answer_end_headpic, UserInfoConfig.getInstance().head_pic)
        // Made visible here because loser sets it to GONE. For example, money 1234 is shown as
        // 12.34 after the money sign.
        tv_dialog_answer_end_money.visibility = View.VISIBLE
        // money is divided by 100 and shown with two decimals
        tv_dialog_answer_end_money.text = mContext.getString(R.string.question_index_money_sign) + NumberUtil.formatDecimalWithZero(money/100.0,2)
        tv_dialog_answer_end_subtitle.setText(R.string.dialog_answer_end_succ_subtitle)
        tv_dialog_answer_end_title.setText(R.string.dialog_answer_end_succ_title)
    }

    fun loser(rightCount:Int,wrongCount:Int) {
        tv_dialog_answer_end_title.setText(R.string.dialog_answer_end_fail_title)
        tv_dialog_answer_end_nickname.text = UserInfoConfig.getInstance().nickname
        ImageLoader.getInstance().display(FeizaoApp.mContext,iv_dialog_answer_end_headpic, UserInfoConfig.getInstance().head_pic)
        // GONE also removes the amount's space from the layout, unlike INVISIBLE.
        tv_dialog_answer_end_money.visibility = View.GONE
        // rightCount fills the resource's first placeholder and wrongCount the second.
        tv_dialog_answer_end_subtitle.text = String.format(mContext.getString(R.string.dialog_answer_end_subtitle),rightCount,wrongCount)
    }

    override fun onClick(v: View?) {
        // The !! throws if the callback gets a null view.
        when(v!!.id){
            R.id.btn_dialog_answer_end_share -> {
                ShareDialogActivity.startWithType(mContext, ShareBean.SHARE_TYPE_QUESTION_INVITE)
            }
            R.id.iv_dialog_answer_end_close,
            R.id.tv_dialog_answer_end_continue -> dismiss()
        }
    }
}
