/*
 * Quiz home screen that shows the session's state and the user's account, and drives withdrawal
 * and invite-code entry through dialogs. It first draws the bean passed in the intent and the
 * account held in UserInfoConfig, then requests fresh index and user info. The two presenters,
 * built with this activity as their view, hand results to the overrides below, which redraw.
 * Withdrawal goes from phone binding to the check-out dialog, then either checks out at once or
 * binds Alipay and checks out in onBindAlipay. Errors show as toasts.
 */
package and.zhima.babymachine.question.activity

import and.zhima.babymachine.R
import and.zhima.babymachine.base.activity.KTBaseFragmentActivity
import and.zhima.babymachine.common.config.AppLocalConfig
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.common.image.NumberUtil
import and.zhima.babymachine.question.QuestionHttpBusiness
import and.zhima.babymachine.question.model.QuestionIndexBean
import and.zhima.babymachine.question.model.QuestionUserInfoBean
import and.zhima.babymachine.question.presenter.QuestionIndexPresenter
import and.zhima.babymachine.question.presenter.QuestionMainPresenter
import and.zhima.babymachine.question.view.IQuestionIndexView
import and.zhima.babymachine.question.view.IQuestionMainView
import and.zhima.babymachine.question.widget.dialog.BindPhoneDialog
import and.zhima.babymachine.question.widget.dialog.CheckOutDialog
import and.zhima.babymachine.question.widget.dialog.InputCodeDialog
import and.zhima.babymachine.question.widget.dialog.NotificationDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.efeizao.feizao.FeizaoApp
import com.efeizao.feizao.library.util.TimeFormatter
import kotlinx.android.synthetic.main.activity_question_index.*
import tv.zenlemex.baselib.util.ToastUtils

/**
 * 答题首页：场次状态和开始时间，奖金、复活卡和邀请码；提现（先绑手机、再绑支付宝）、填邀请码；
 * 答题开始后（或已进入倒计时）可以进入直播答题。
 */
class QuestionIndexActivity : KTBaseFragmentActivity(), IQuestionIndexView, IQuestionMainView, View.OnClickListener {

    companion object {
        fun startActivity(act: Activity, bean: QuestionIndexBean?) {
            val intent = Intent(act, QuestionIndexActivity::class.java)
            // initData reads this extra back with getSerializableExtra under the same key, so the
            // two key strings must match.
            intent.putExtra("questionIndex", bean)
            act.startActivity(intent)
        }
    }

    /**
     * The latest session bean, first from the intent and then from the server. It stays null until
     * one arrives.
     */
    var questionIndexBean: QuestionIndexBean? = null
    var questionIndexPresenter: QuestionIndexPresenter? = null
    var questionMainPresenter: QuestionMainPresenter? = null
    /**
     * Kept so that the success callback can dismiss the dialog that started the request.
     */
    var checkOutDialog: CheckOutDialog? = null
    var inputCodeDialog: InputCodeDialog? = null

    override fun getLayoutRes(): Int = R.layout.activity_question_index

    override fun initData(savedInstanceState: Bundle?) {
        questionIndexPresenter = QuestionIndexPresenter(this)
        questionMainPresenter = QuestionMainPresenter(this)
        // Draws the passed bean at once, before any server reply. A null bean leaves the status
        // views as laid out.
        questionIndex(intent.getSerializableExtra("questionIndex") as QuestionIndexBean?, null)
        // Shows the account held locally until the fresh user info arrives.
        showAccount()
        // Both requests run without waiting for each other, and their results arrive through the
        // presenters.
        QuestionHttpBusiness.getQuestionIndex(this, QuestionIndexPresenter.QuestionIndexCallback(questionIndexPresenter))
        QuestionHttpBusiness.getQuestionUserInfo(this, QuestionMainPresenter.GetQuestionUserInfo(questionMainPresenter))
        // 第一次进来时说明一次
        if (AppLocalConfig.getInstance().isFirstQuestionFlag) {
            NotificationDialog(this).show()
            AppLocalConfig.getInstance().updateNotification()
        }
    }

    override fun addListener() {
        btn_question_index_enter.setOnClickListener(this)
        btn_question_index_check_out.setOnClickListener(this)
        btn_question_index_input_code.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_question_index_enter -> {
                // Finishing here takes this screen off the back stack behind the live quiz.
                QuestionLiveMediaActivity.startActivity(this, questionIndexBean!!)
                finish()
            }
            // A bound user gets the check-out dialog directly. Otherwise the phone dialog's
            // success callback opens it.
            R.id.btn_question_index_check_out -> if (UserInfoConfig.getInstance().isBindMobile) {
                showCheckOutDialog()
            } else {
                BindPhoneDialog.initDialog(this, object : BindPhoneDialog.BindMobileListener {
                    override fun onBindMobile() = showCheckOutDialog()
                }).show()
            }
            R.id.btn_question_index_input_code -> {
                // Each click builds a new dialog and replaces the reference, so
                // onValidateInviteCode dismisses the latest one.
                inputCodeDialog = InputCodeDialog.initDialog(this, object : InputCodeDialog.ValidateCodeListener {
                    override fun validateCode(code: String) {
                        // The result comes back in onValidateInviteCode.
                        QuestionHttpBusiness.validateCode(this@QuestionIndexActivity, code, QuestionMainPresenter.ValidateInviteCodeCallback(questionMainPresenter))
                    }
                })
                inputCodeDialog!!.show()
            }
        }
    }

    /** 填了姓名、支付宝和身份证时先绑定支付宝，绑定成功后（onBindAlipay）再提现 */
    private fun showCheckOutDialog() {
        checkOutDialog = CheckOutDialog.initDialog(this, object : CheckOutDialog.OnCheckOutListener {
            override fun onCheckOut(trueName: String?, account: String?, idCard: String?) {
                // A null name means check out straight away. Otherwise the Alipay details are
                // bound first, and check-out follows in onBindAlipay.
                if (trueName == null) {
                    QuestionHttpBusiness.checkBalance(this@QuestionIndexActivity, QuestionMainPresenter.CheckOutCallback(questionMainPresenter))
                } else {
                    QuestionHttpBusiness.bindAlipay(this@QuestionIndexActivity, trueName, account!!, idCard!!,
                            QuestionMainPresenter.BindAlipayCallback(questionMainPresenter, trueName, account, idCard))
                }
            }
        })
        checkOutDialog!!.show()
    }

    private fun showAccount() {
        val info = UserInfoConfig.getInstance()
        // Income is divided by 100.0 before formatting to two places, so 150 becomes 1.5 first.
        tv_question_index_income.text = getString(R.string.question_index_income, NumberUtil.formatDecimalWithZero(info.income / 100.0, 2))
        tv_question_index_life_num.text = getString(R.string.question_index_life_num, info.resurrectCard)
        // A null invite code is shown as an empty string.
        tv_question_index_invite_code.text = getString(R.string.question_index_invite_code, info.inviteCode ?: "")
        // Already-invited users cannot enter a code, so the button is hidden.
        btn_question_index_input_code.visibility = if (info.isInvited) View.GONE else View.VISIBLE
    }

    override fun questionIndex(bean: QuestionIndexBean?, errMsg: String?) {
        if (bean != null) {
            questionIndexBean = bean
            // LIVE_WILL_BEGIN shows the formatted start time. Any status other than these two
            // shows as ended.
            tv_question_index_status.text = when (bean.status) {
                QuestionIndexBean.LIVE_WILL_BEGIN -> getString(R.string.question_index_will_begin, TimeFormatter.formatTime(bean.eventTime))
                QuestionIndexBean.LIVE_UNSWER_ING -> getString(R.string.question_index_ing)
                else -> getString(R.string.question_index_end)
            }
            // 与首页按钮同一规则：进行中，或离开始不超过倒计时时长
            val on = bean.status == QuestionIndexBean.LIVE_UNSWER_ING || bean.status == QuestionIndexBean.LIVE_WILL_BEGIN
                    && bean.eventTime - bean.nowTime <= bean.countDownDuration
            btn_question_index_enter.visibility = if (on) View.VISIBLE else View.GONE
        }
        // Runs whether or not a bean came.
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    override fun onUserInfo(userInfo: QuestionUserInfoBean?, errMsg: String?) {
        // Ignores the userInfo argument and redraws from UserInfoConfig.
        showAccount()
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    override fun onBindAlipay(errMsg: String?) {
        // A null errMsg means the binding succeeded, so the same check-out request as the direct
        // path follows.
        if (errMsg == null) {
            QuestionHttpBusiness.checkBalance(this, QuestionMainPresenter.CheckOutCallback(questionMainPresenter))
        } else {
            ToastUtils.show(FeizaoApp.mContext, errMsg)
        }
    }

    override fun onCheckOut(succ: Boolean, errMsg: String?) {
        if (succ) {
            checkOutDialog?.dismiss()
            ToastUtils.show(FeizaoApp.mContext, R.string.question_index_check_out_succ)
            // 奖金已清零，重新取账户
            QuestionHttpBusiness.getQuestionUserInfo(this, QuestionMainPresenter.GetQuestionUserInfo(questionMainPresenter))
        } else {
            ToastUtils.show(FeizaoApp.mContext, errMsg)
        }
    }

    override fun onValidateInviteCode(succ: Boolean, errMsg: String?) {
        if (succ) {
            inputCodeDialog?.dismiss()
            ToastUtils.show(FeizaoApp.mContext, R.string.question_index_input_code_succ)
            // Redraws from UserInfoConfig, which is where the invite button's visibility is
            // decided.
            showAccount()
        } else {
            ToastUtils.show(FeizaoApp.mContext, errMsg)
        }
    }
}
