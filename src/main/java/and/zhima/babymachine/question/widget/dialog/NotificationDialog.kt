/*
 * Shows a notification dialog that the user can close only with its close icon. Back presses and
 * outside touches are turned off when its data is set up.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import android.content.Context
import android.os.Message
import android.view.View
import kotlinx.android.synthetic.main.dialog_notification.*

@Suppress("DEPRECATION")
class NotificationDialog constructor(context: Context, themeResId: Int = R.style.base_dialog)
    : KTBaseDialog(context, themeResId), View.OnClickListener {

    override fun handleMessage(msg: Message) {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // This is the only view with a listener, so it is the only click that dismisses the
            // dialog.
            R.id.iv_dialog_notification_close -> dismiss()
        }
    }

    override fun layoutRes(): Int = R.layout.dialog_notification

    override fun addListener() {
        iv_dialog_notification_close.setOnClickListener(this)
    }

    override fun initData() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
