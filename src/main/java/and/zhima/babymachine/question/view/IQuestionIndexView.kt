/*
 * Declares the view callback for the question index result.
 */
package and.zhima.babymachine.question.view

import and.zhima.babymachine.base.view.BaseView
import and.zhima.babymachine.question.model.QuestionIndexBean

interface IQuestionIndexView : BaseView {

    /**
     * Both arguments default to null.
     */
    fun questionIndex(questionIndex: QuestionIndexBean? = null , errMsg: String? = null)

}
