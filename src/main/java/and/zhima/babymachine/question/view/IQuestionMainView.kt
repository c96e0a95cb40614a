package and.zhima.babymachine.question.view

import and.zhima.babymachine.base.view.BaseView
import and.zhima.babymachine.question.model.QuestionUserInfoBean

/**
 * 答题首页: the quiz account and the results of binding Alipay, checking out and an invite code.
 */
interface IQuestionMainView : BaseView {

    fun onUserInfo(userInfo: QuestionUserInfoBean?, errMsg: String?)

    fun onBindAlipay(errMsg: String?)

    fun onCheckOut(succ: Boolean, errMsg: String?)

    fun onValidateInviteCode(succ: Boolean, errMsg: String?)
}
