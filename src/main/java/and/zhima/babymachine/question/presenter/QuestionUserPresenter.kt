/*
 * Fetches the question user's info and hands it to the view. GetQuestionUserInfo takes the API
 * result, saves a successful bean in UserInfoConfig, and sends a Message to the presenter.
 * onMessage turns that Message's what code into one onUserInfo call, with the bean on success or
 * the error text on failure. The callback holds the presenter only weakly, so once the presenter
 * is collected no message is sent.
 */
package and.zhima.babymachine.question.presenter

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.question.model.QuestionUserInfoBean
import and.zhima.babymachine.question.view.IQuestionUserView
import android.os.Message
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import java.lang.ref.WeakReference

class QuestionUserPresenter(view: IQuestionUserView?) : BasePresenter<IQuestionUserView>(view) {

    companion object {
        val MSG_GET_USER_INFO_SUCC = 1
        val MSG_GET_USER_INFO_FAIL = -1
    }

    override fun onMessage(msg: Message?) {
        super.onMessage(msg)
        msg!!.what.also {
            if (it == MSG_GET_USER_INFO_SUCC) {
                // The cast holds because the callback sets what to 1 only together with a non-null
                // bean.
                val infoBean = msg.obj as QuestionUserInfoBean
                target?.onUserInfo(userInfo = infoBean, errMsg = null)

            } else if (it == MSG_GET_USER_INFO_FAIL) {
                // Nullable cast, since the API's errorMsg may be null.
                target?.onUserInfo(userInfo = null, errMsg = msg.obj as String?)
            }
        }
    }

    class GetQuestionUserInfo(presenter: QuestionUserPresenter? = null) : ApiCallback {
        var weakfrence: WeakReference<QuestionUserPresenter?>? = WeakReference(presenter)
        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            var msg: Message = Message.obtain()
            // Success with a null result leaves what at 0, which onMessage ignores.
            if (success) {
                if (result != null) {
                    val infoBean = result as QuestionUserInfoBean

                    msg.what = MSG_GET_USER_INFO_SUCC
                    msg.obj = infoBean

                    // This runs before the presenter check, so the config is updated even when no
                    // presenter remains.
                    UserInfoConfig.getInstance().updateUserInfo(infoBean)
                }

            } else {
                msg.what = MSG_GET_USER_INFO_FAIL
                msg.obj = errorMsg
            }
            if (weakfrence!!.get() != null) {
                weakfrence!!.get()!!.sendMessage(msg)
            }
        }
    }

}
