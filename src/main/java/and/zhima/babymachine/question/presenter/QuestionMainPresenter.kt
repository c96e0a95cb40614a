/*
 * Turns the results of four network calls (user info, Alipay binding, checkout and invite-code
 * validation) into view callbacks. Each nested ApiCallback builds a Message, writes any lasting
 * change to UserInfoConfig on success, and hands the message to the presenter's sendMessage.
 * onMessage then routes it to the view by its what code. The companion constants are the only link
 * between the two sides, so a new call needs a code pair, a callback and a branch here.
 */
package and.zhima.babymachine.question.presenter

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.question.model.QuestionUserInfoBean
import and.zhima.babymachine.question.view.IQuestionMainView
import android.os.Message
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import java.lang.ref.WeakReference

class QuestionMainPresenter(view: IQuestionMainView?) : BasePresenter<IQuestionMainView>(view) {


    /**
     * The view is reached through a safe call, so when no view is attached each result is dropped
     * without error.
     */
    override fun onMessage(msg: Message?) {
        super.onMessage(msg)


        if (msg!!.what == MSG_GET_USER_INFO_SUCC) {
            val bean = msg.obj as QuestionUserInfoBean
            view?.onUserInfo(bean, null)
        } else if (msg.what == MSG_GET_USER_INFO_FAIL) {
            // A failure may carry no error message.
            view?.onUserInfo(null, msg.obj as String?)

        } else if (msg.what == MSG_BIND_ALIPAY_SUCC) {
            // Success passes no text, so the view can treat a null message as success.
            view?.onBindAlipay(null)
        } else if (msg.what == MSG_BIND_ALIPAY_FAIL) {
            view?.onBindAlipay(msg.obj as String?)

        } else if (msg.what == MSG_CHECK_OUT_FAIL) {
            // Checkout reports a flag plus the text, unlike binding, where the text alone stands
            // for the outcome.
            view?.onCheckOut(false, msg.obj as String?)

        } else if (msg.what == MSG_CHECK_OUT_SUCC) {
            view?.onCheckOut(true, null)

        } else if (msg.what == MSG_VALIDATE_INVITE_CODE_SUCC) {
            view?.onValidateInviteCode(true, null)
        } else if (msg.what == MSG_VALIDATE_INVITE_CODE_FAIL) {
            view?.onValidateInviteCode(false, msg.obj as String?)
        }
    }


    class GetQuestionUserInfo(presenter: QuestionMainPresenter? = null) : ApiCallback {

        /**
         * A weak reference lets a pending request avoid keeping the presenter alive; once it is
         * collected, the reply is simply dropped.
         */
        var weakfrence: WeakReference<QuestionMainPresenter?>? = WeakReference(presenter)

        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()

            if (success) {
                // A success with a null result leaves what at 0, which onMessage matches to no
                // branch, so the view is not notified and nothing is saved.
                if (null != result) {
                    val resp = result as QuestionUserInfoBean
                    msg.what = MSG_GET_USER_INFO_SUCC
                    msg.obj = resp
                    //保存数据
                    UserInfoConfig.getInstance().updateUserInfo(resp)
                }
            } else {
                msg.what = MSG_GET_USER_INFO_FAIL
                msg.obj = errorMsg
            }

            // This check is what makes a reply arriving after the presenter is gone a no-op.
            if (null != weakfrence!!.get()) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }

    }

    /**
     * The submitted name, account and ID card are kept because the reply is not read; on success
     * these same values are what gets stored.
     */
    class BindAlipayCallback(presenter: QuestionMainPresenter? = null, trueName: String, alipayAccount: String, idCard: String) : ApiCallback {

        var weakfrence: WeakReference<QuestionMainPresenter?>? = null
        var trueName: String
        var alipayAccount: String
        var idCard: String


        init {
            this.weakfrence = WeakReference(presenter)
            this.trueName = trueName
            this.alipayAccount = alipayAccount
            this.idCard = idCard
        }


        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()

            // The stored Alipay details come from the caller's input, not from the server's
            // result, so the saved values match exactly what was sent.
            if (success) {
                msg.what = MSG_BIND_ALIPAY_SUCC

                //保存数据
                UserInfoConfig.getInstance().updateAlipay(trueName, alipayAccount, idCard)

            } else {
                msg.what = MSG_BIND_ALIPAY_FAIL
                msg.obj = errorMsg
            }

            if (null != weakfrence!!.get()) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }

    }


    class CheckOutCallback(presenter: QuestionMainPresenter? = null) : ApiCallback {

        var weakfrence: WeakReference<QuestionMainPresenter?>? = WeakReference(presenter)

        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()
            // Checkout writes nothing to UserInfoConfig, so any state change after it is left to
            // the view.
            if (success) {
                msg.what = MSG_CHECK_OUT_SUCC
            } else {
                msg.what = MSG_CHECK_OUT_FAIL
                msg.obj = errorMsg
            }

            if (null != weakfrence!!.get()) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }

    }

    class ValidateInviteCodeCallback(presenter: QuestionMainPresenter? = null) : ApiCallback {

        var weakfrence: WeakReference<QuestionMainPresenter?>? = WeakReference(presenter)

        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val msg = Message.obtain()
            if (success) {
                // Success updates two stored flags before the view hears of it: it marks the
                // invite as done and passes false to updateResurrectCard.
                msg.what = MSG_VALIDATE_INVITE_CODE_SUCC
                //更新是否填写邀请码标记
                UserInfoConfig.getInstance().updateIsInvite()
                UserInfoConfig.getInstance().updateResurrectCard(false)

            } else {
                msg.what = MSG_VALIDATE_INVITE_CODE_FAIL
                msg.obj = errorMsg
            }

            if (null != weakfrence!!.get()) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }

    }


    companion object {

        /**
         * Success codes are positive and each failure is its negation; onMessage matches on
         * these, so they must stay distinct and nonzero, since 0 is the what of a freshly obtained
         * message.
         */
        val MSG_GET_USER_INFO_SUCC: Int = 1

        val MSG_GET_USER_INFO_FAIL: Int = -1

        val MSG_CHECK_OUT_SUCC = 3

        val MSG_CHECK_OUT_FAIL = -3

        val MSG_BIND_ALIPAY_SUCC = 5

        val MSG_BIND_ALIPAY_FAIL = -5

        /**
         * It is declared after the pair for 5, but only the values matter, and 4 and -4 are not
         * used by any other pair.
         */
        val MSG_VALIDATE_INVITE_CODE_SUCC = 4

        val MSG_VALIDATE_INVITE_CODE_FAIL = -4


    }


}
