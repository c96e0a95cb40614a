/*
 * A modal dialog that binds a phone number using an 11-character phone field and a verification
 * code field. Text watchers enable the get-code and next-step buttons, and clicks send requests
 * through QuestionHttpBusiness with BindPhonePresenter callbacks; results come back through
 * onSendCodeResult and onBindPhoneResult. A successful code send starts a Timer whose background
 * task lowers mTime each second and posts it through handler() to handleMessage, which relabels
 * the get-code button and resets at zero. Dismissing the dialog cancels any running timer.
 */
package and.zhima.babymachine.question.widget.dialog

import and.zhima.babymachine.R
import and.zhima.babymachine.base.ui.KTBaseDialog
import and.zhima.babymachine.question.QuestionHttpBusiness
import and.zhima.babymachine.question.presenter.BindPhonePresenter
import and.zhima.babymachine.question.view.IBindPhoneView
import com.efeizao.feizao.FeizaoApp
import tv.zenlemex.baselib.util.ToastUtils

import android.content.Context
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.util.Timer
import java.util.TimerTask

/**
 * des: 绑定手机号
 */
class BindPhoneDialog constructor(mContext: Context) : KTBaseDialog(mContext), IBindPhoneView, View.OnClickListener {

    companion object {
        /**
         * Sets the listener after construction; with a null onClick, a successful bind notifies no
         * one.
         */
        fun initDialog(context: Context, onClick: BindMobileListener? = null): BindPhoneDialog {
            return BindPhoneDialog(context).apply {
                this.mOnClick = onClick
            }
        }
    }

    interface BindMobileListener {
        fun onBindMobile()
    }

    override fun layoutRes(): Int = R.layout.dialog_bind_phone

    var mPresenter: BindPhonePresenter? = null

    /**
     * A non-null mTimer means a countdown is running, and the phone watcher then leaves get-code
     * disabled.
     */
    var mTimer: Timer? = null
    /**
     * Seconds left in the countdown; it is reset to 60 only in handleMessage, so a countdown
     * cancelled early starts the next one from the remaining value.
     */
    var mTime: Int = 60

    var mOnClick: BindMobileListener? = null

    override fun initData() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // onClick dereferences mPresenter with !!, so this must run before any button click.
        mPresenter = BindPhonePresenter(this)
    }

    var mPhoneWatcher: TextWatcher? = null
    var mCodeWatcher: TextWatcher? = null

    override fun addListener() {
        mPhoneWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Get-code is enabled only for exactly 11 characters and only while no countdown
                // runs; after a countdown, handleMessage re-enables it.
                if (s != null && mTimer == null) find<Button>(R.id.btn_dialog_bind_phone_get_code).isEnabled = s.length == 11
                // Next step needs an 11-character phone and a non-empty code; the code watcher
                // checks the same pair from the other field.
                val isCanSendRequest: Boolean = s != null && find<EditText>(R.id.et_dialog_bind_phone_code).text.isNotEmpty() && s.length == 11
                find<Button>(R.id.btn_dialog_bind_phone_next_step).isEnabled = isCanSendRequest
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        mCodeWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isCanSendRequest: Boolean = s != null && s.isNotEmpty() && find<EditText>(R.id.et_dialog_bind_phone_phone).text.length == 11
                find<Button>(R.id.btn_dialog_bind_phone_next_step).isEnabled = isCanSendRequest
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        // mPhoneWatcher observes the phone field and mCodeWatcher observes the code field, so
        // either edit rechecks both fields for next step.
        find<EditText>(R.id.et_dialog_bind_phone_phone).addTextChangedListener(mPhoneWatcher)
        find<EditText>(R.id.et_dialog_bind_phone_code).addTextChangedListener(mCodeWatcher)

        find<ImageView>(R.id.iv_dialog_bind_phone_close).setOnClickListener(this)
        find<Button>(R.id.btn_dialog_bind_phone_get_code).setOnClickListener(this)
        find<Button>(R.id.btn_dialog_bind_phone_next_step).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The phone text is sent exactly as typed, with no trimming or format check beyond its
            // length.
            R.id.btn_dialog_bind_phone_get_code -> QuestionHttpBusiness.sendPhoneMessage(mContext, find<EditText>(R.id.et_dialog_bind_phone_phone).text.toString(), BindPhonePresenter.SendCodeCallback(mPresenter!!))
            R.id.btn_dialog_bind_phone_next_step -> {
                val phone = find<EditText>(R.id.et_dialog_bind_phone_phone).text.toString()
                val code = find<EditText>(R.id.et_dialog_bind_phone_code).text.toString()
                QuestionHttpBusiness.bindPhone(mContext, phone, code, BindPhonePresenter.BindPhoneCallback(mPresenter, phone))
            }
            R.id.iv_dialog_bind_phone_close -> dismiss()
        }
    }

    /**
     * 验证码发送成功后回调
     *
     * @param errMsg 错误信息
     */
    override fun onSendCodeResult(errMsg: String?) {
        if (errMsg == null) {
            // A previous timer is cancelled first so that two tasks never decrement mTime at once.
            mTimer?.let {
                it.cancel()
                mTimer = null
            }

            mTimer = Timer()
            find<Button>(R.id.btn_dialog_bind_phone_get_code).isEnabled = false
            find<Button>(R.id.btn_dialog_bind_phone_get_code).text = "${mTime}s"

            // The first tick comes after 1000 ms and then one each second; for example 60 becomes
            // 59 after one second and reaches 0 after 60 seconds. The task runs on the timer
            // thread, so button updates go through the handler.
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    --mTime

                    handler().sendMessage(Message.obtain().apply {
                        obj = mTime
                    })
                }
            }, 1000, 1000)
        } else ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    /**
     * 完成绑定手机号
     *
     * @param succ   是否请求成功
     * @param errMsg 错误信息
     */
    override fun onBindPhoneResult(succ: Boolean, errMsg: String?) {
        // On success the listener runs before the toast and dismiss.
        if (succ) {
            mOnClick?.onBindMobile()
            ToastUtils.show(FeizaoApp.mContext, R.string.dialog_bind_phone_succ)
            dismiss()
        }

        // This runs on both outcomes, so after a success it follows the dismiss.
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    /**
     * Only the subtitle and the button label change; the next-step request is the same.
     */
    fun setLive() {
        find<TextView>(R.id.tv_dialog_bind_phone_subtitle).setText(R.string.dialog_bind_phone_safe_subtitle)
        find<Button>(R.id.btn_dialog_bind_phone_next_step).setText(R.string.compelte)
    }

    override fun handleMessage(msg: Message) {
        // obj carries the boxed mTime value posted by the timer task.
        val count = msg.obj as Int

        // A count of zero or less ends the countdown, re-enabling the button and restoring its
        // label.
        if (count <= 0) {
            find<Button>(R.id.btn_dialog_bind_phone_get_code).isEnabled = true
            find<Button>(R.id.btn_dialog_bind_phone_get_code).text = mContext.getString(R.string.dialog_bind_phone_get_code)

            mTimer?.let {
                it.cancel()
                mTimer = null
                // The reset sits inside let, so it happens only while a timer is still set.
                mTime = 60
            }
        } else find<Button>(R.id.btn_dialog_bind_phone_get_code).text = "${count}s"
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling here stops further ticks from posting once the dialog is gone.
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
    }

}
