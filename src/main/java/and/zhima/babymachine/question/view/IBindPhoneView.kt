package and.zhima.babymachine.question.view

import and.zhima.babymachine.base.view.BaseView

/**
 * 绑定手机: results of sending the code and of binding; a null errMsg means success.
 */
interface IBindPhoneView : BaseView {

    fun onSendCodeResult(errMsg: String?)

    fun onBindPhoneResult(succ: Boolean, errMsg: String?)
}
