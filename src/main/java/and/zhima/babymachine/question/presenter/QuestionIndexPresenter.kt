/*
 * Turns the asynchronous result of a question-index API request into an Android Message and routes
 * it through the presenter's message handling to the view. QuestionIndexCallback builds the
 * message and sends it to a presenter it holds only weakly. onMessage then calls questionIndex
 * with either the bean or the error text, with the other argument null.
 */
package and.zhima.babymachine.question.presenter

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.question.model.QuestionIndexBean
import and.zhima.babymachine.question.view.IQuestionIndexView
import android.os.Message
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import java.lang.ref.WeakReference

class QuestionIndexPresenter(view: IQuestionIndexView?) : BasePresenter<IQuestionIndexView>(view) {


    companion object {
        /**
         * The success and failure codes must differ from each other and from 0, because 0 is what
         * an unset message carries.
         */
        val MSG_QUESTION_INDEX_SUCC = 0x0006
        val MSG_QUESTION_INDEX_FAIL = -6
    }

    override fun onMessage(msg: Message?) {
        super.onMessage(msg)
        // A null message throws here instead of being ignored.
        val what = msg!!.what
        if (what == MSG_QUESTION_INDEX_SUCC) {
            view?.questionIndex(msg.obj as QuestionIndexBean?, null)
        } else if (what == MSG_QUESTION_INDEX_FAIL) {
            view?.questionIndex(null, msg.obj as String?)
        }
    }

    class QuestionIndexCallback(presenter: QuestionIndexPresenter? = null) : ApiCallback {
        /**
         * Holding the presenter weakly lets it be collected while a request is still pending.
         */
        var weakfrence: WeakReference<QuestionIndexPresenter?>? = WeakReference(presenter)
        override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
            val message = Message.obtain()
            if (success) {
                // A success with a null result leaves what at 0, which matches neither code, so
                // onMessage ignores it.
                if (result != null) {
                    // Any non-null result of another type throws ClassCastException here.
                    val data = result as QuestionIndexBean
                    message.what = MSG_QUESTION_INDEX_SUCC
                    message.obj = data
                }
            } else {
                message.what = MSG_QUESTION_INDEX_FAIL
                message.obj = errorMsg
            }
            // Hand the result to the presenter only while it is still alive
            if (weakfrence!!.get() != null) {
                weakfrence!!.get()!!.sendMessage(message)
            }
        }
    }

}
