/*
 * Declares the view callback that QuestionUserPresenter calls with user info or an error.
 */
package and.zhima.babymachine.question.view

import and.zhima.babymachine.base.view.BaseView
import and.zhima.babymachine.question.model.QuestionUserInfoBean

interface IQuestionUserView : BaseView {

    fun onUserInfo(userInfo: QuestionUserInfoBean? = null , errMsg: String? = null)

}
