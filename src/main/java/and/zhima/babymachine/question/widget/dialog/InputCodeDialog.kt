/*
 * Shows a dialog with one code input that cannot be cancelled, and passes the typed code to a
 * ValidateCodeListener when commit is clicked. The input's watcher turns the commit button on once
 * text is present. The close icon dismisses the dialog, while commit leaves it open for the
 * listener to handle.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import android.content.Context
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.android.synthetic.main.dialog_input_code.*

class InputCodeDialog(mContext: Context) : KTBaseDialog(mContext),View.OnClickListener{
    // Set by initDialog; while it is null, commit clicks are ignored.
    var mOnClick: ValidateCodeListener? = null

    override fun layoutRes(): Int = R.layout.dialog_input_code

    override fun addListener() {

        et_dialog_input_code_code.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Only ever sets enabled to true, and only when the edited text has at least one
                // character.
                if(s != null && s.isNotEmpty()) btn_dialog_input_code_commit.isEnabled = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        btn_dialog_input_code_commit.setOnClickListener(this)
        iv_dialog_input_code_close.setOnClickListener(this)

    }

    override fun initData() {
        // Back presses and outside taps cannot close the dialog; only the close icon can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun handleMessage(msg: Message) {
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // The code is passed as the raw field text without trimming, and the dialog stays open
            // after the call.
            R.id.btn_dialog_input_code_commit -> mOnClick?.validateCode(et_dialog_input_code_code.text.toString())
            R.id.iv_dialog_input_code_close -> {
                dismiss()
            }
        }
    }

    interface ValidateCodeListener{
        fun validateCode(code:String)
    }

    companion object {
        /**
         * Pairs a new dialog with its listener; it does not show the dialog.
         */
        fun initDialog(context: Context, onClick: ValidateCodeListener): InputCodeDialog {
            val dialog = InputCodeDialog(context)
            dialog.mOnClick = onClick
            return dialog
        }

    }
}
