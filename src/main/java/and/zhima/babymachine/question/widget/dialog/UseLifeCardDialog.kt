/*
 * Shows how many resurrect cards the current user holds. The dialog closes from either the close
 * icon or the back button.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import and.zhima.babymachine.common.config.UserInfoConfig
import android.content.Context
import android.os.Message
import android.view.View
import kotlinx.android.synthetic.main.dialog_use_life_card.*

class UseLifeCardDialog constructor(context: Context, themeResId: Int = R.style.base_dialog)
    : KTBaseDialog(context, themeResId), View.OnClickListener {

    override fun handleMessage(msg: Message) {
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_dialog_life_close,
            R.id.btn_dialog_life_back -> dismiss()
        }
    }

    override fun layoutRes(): Int = R.layout.dialog_use_life_card

    override fun addListener() {
        // The count is read once, when listeners are added. A change to resurrectCard while the
        // dialog is open is not shown.
        tv_dialog_life_invite_num.text = UserInfoConfig.getInstance().resurrectCard.toString()
        iv_dialog_life_close.setOnClickListener(this)
        btn_dialog_life_back.setOnClickListener(this)
    }

    // Left empty, so unlike the other dialogs this one does not turn off cancelling by back press
    // or outside touch.
    override fun initData() {

    }

}
