/*
 * Drives the phone-binding screen by passing two network results to the view. The callback classes
 * take ApiCallback results and build a Message whose what is one of the companion codes, with the
 * error text in obj on failure. They hand the Message to the presenter through sendMessage, and
 * onMessage maps each code to the matching IBindPhoneView method on target. Both callbacks hold
 * the presenter only weakly, so a pending request does not keep it alive.
 */
package and.zhima.babymachine.question.presenter

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.question.view.IBindPhoneView
import android.os.Message
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import java.lang.ref.WeakReference

/**
 * 绑定手机
 */
class BindPhonePresenter(iView: IBindPhoneView) : BasePresenter<IBindPhoneView>(iView) {

    override fun onMessage(message: Message?) {
        super.onMessage(message)
        when {
            // A null argument means the code was sent. The failure branch passes the server's
            // error text instead.
            message!!.what == MSG_SEND_CODE_SUCC -> target?.onSendCodeResult(null)
            message.what == MSG_SEND_CODE_FAIL -> target?.onSendCodeResult(message.obj as String?)
            message.what == MSG_BIND_PHONE_SUCC -> target?.onBindPhoneResult(true, null)
            message.what == MSG_BIND_PHONE_FAIL -> target?.onBindPhoneResult(false, message.obj as String?)
        }
    }

    class SendCodeCallback(presenter: BindPhonePresenter) : ApiCallback {

        var weakPrefrence: WeakReference<BindPhonePresenter>? = WeakReference(presenter)

        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()
            if (success) {
                msg.what = MSG_SEND_CODE_SUCC
            } else {
                msg.what = MSG_SEND_CODE_FAIL
                msg.obj = errorMsg
            }
            // If the presenter has been collected by the time the result arrives, the message is
            // not delivered.
            if (weakPrefrence!!.get() != null) {
                weakPrefrence!!.get()!!.sendMessage(msg)
            }
        }
    }

    class BindPhoneCallback(presenter: BindPhonePresenter? = null, var mobile: String) : ApiCallback {

        var weakfrence: WeakReference<BindPhonePresenter?>? = WeakReference(presenter)

        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()
            if (success) {
                msg.what = MSG_BIND_PHONE_SUCC
                // The stored mobile is updated before the message is posted, so the view already
                // sees the new number when it hears of success.
                UserInfoConfig.getInstance().updateMobile(mobile)
            } else {
                msg.what = MSG_BIND_PHONE_FAIL
                msg.obj = errorMsg
            }
            if (weakfrence!!.get() != null) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }
    }

    companion object {
        /**
         * Each failure code is the negative of its success code.
         */
        val MSG_SEND_CODE_SUCC = 1
        //返回信息在msg.obj中,msg.obj为String
        val MSG_SEND_CODE_FAIL = -1
        val MSG_BIND_PHONE_SUCC = 2
        //返回信息在msg.obj中,msg.obj为String
        val MSG_BIND_PHONE_FAIL = -2
    }

}
