/*
 * Collects a payout name, Alipay account and ID card number in a dialog that cannot be cancelled,
 * and hands them to an OnCheckOutListener. Stored user details prefill the fields, and one shared
 * TextWatcher keeps the commit button enabled only while all three fields hold text. Commit
 * forwards the typed values, or no values when the name field is disabled, and only the close icon
 * dismisses the dialog.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import and.zhima.babymachine.common.config.UserInfoConfig
import android.content.Context
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.android.synthetic.main.dialog_balance_out.*

class CheckOutDialog(mContext: Context) : KTBaseDialog(mContext), View.OnClickListener {

    // Receives commit clicks and is set through initDialog; while it is null, commit does nothing.
    var mOnClick: OnCheckOutListener? = null
    // Kept as a field so that one watcher instance is attached to all three inputs.
    var mWatcher: TextWatcher? = null

    override fun layoutRes(): Int = R.layout.dialog_balance_out

    override fun addListener() {
        mWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Rechecks all three fields, not only the one that changed. For example, with name
                // and account filled but the ID card empty, commit stays disabled.
                btn_dialog_balance_out_commit.isEnabled = et_dialog_balance_out_name.text.isNotEmpty()
                        && et_dialog_balance_out_alipay.text.isNotEmpty()
                        && et_dialog_balance_out_id_card.text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        et_dialog_balance_out_name.addTextChangedListener(mWatcher)
        et_dialog_balance_out_alipay.addTextChangedListener(mWatcher)
        et_dialog_balance_out_id_card.addTextChangedListener(mWatcher)

        iv_dialog_balance_out_close.setOnClickListener(this)
        btn_dialog_balance_out_commit.setOnClickListener(this)

    }

    override fun initData() {

        // Back presses and outside taps are both blocked, so the close icon is the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val trueName = UserInfoConfig.getInstance().trueName
        val account = UserInfoConfig.getInstance().account
        val idCard = UserInfoConfig.getInstance().idCard
        // Prefill depends on trueName alone: account and ID card are copied as they are, and the
        // button is enabled directly.
        if (!trueName.isNullOrEmpty()) {
            et_dialog_balance_out_name.setText(trueName)
            et_dialog_balance_out_alipay.setText(account)
            et_dialog_balance_out_id_card.setText(idCard)
            btn_dialog_balance_out_commit.isEnabled = true
        }
    }

    override fun handleMessage(msg: Message) {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Commit leaves the dialog open, so closing it afterwards is up to the listener.
            R.id.btn_dialog_balance_out_commit -> {
                mOnClick?.run {
                    // If the name field is disabled, the listener gets all three arguments as null
                    // through the interface defaults; otherwise it gets the current text.
                    if (et_dialog_balance_out_name.isEnabled) {
                        onCheckOut(et_dialog_balance_out_name.text.toString(),
                                et_dialog_balance_out_alipay.text.toString(),
                                et_dialog_balance_out_id_card.text.toString())
                    } else {
                        onCheckOut()
                    }
                }
            }
            R.id.iv_dialog_balance_out_close -> {
                dismiss()
            }
        }
    }

    interface OnCheckOutListener {
        /**
         * The default null arguments let callers invoke onCheckOut() with no values.
         */
        fun onCheckOut(trueName: String? = null, account: String? = null, idCard: String? = null)
    }

    companion object {
        fun initDialog(context: Context, onClick: OnCheckOutListener): CheckOutDialog {
            val dialog = CheckOutDialog(context)
            dialog.mOnClick = onClick
            return dialog
        }

    }

}
