/*
 * Subscribes to a fixed set of WebSocket topics on the message bus at construction and routes each
 * incoming payload to the matching view callback. onMessage first checks the result code. A
 * need-login code marks the user logged out and stops, and any other non-success code goes to
 * view.onError, so only success payloads are dispatched by topic. Most topics carry typed data in
 * a ResultBean and are skipped when that data is null. The answer and correct-card receipts pass
 * errno and msg, and dismiss passes nothing. onDestroy unsubscribes the same topic array; without
 * that call this listener stays subscribed.
 */
package and.zhima.babymachine.question.presenter

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.common.config.AppLocalConfig
import and.zhima.babymachine.common.constant.NetConstants
import and.zhima.babymachine.network.model.ResultBean
import and.zhima.babymachine.network.model.WsResult
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.DISMISS_QUESTION_RESULT
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_ANSWER_QUESTION
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_CONNECT_STATUS
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_QUESTION_RESULT
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_QUESTION_WIN
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_QUESTION_WINNERS
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_SEND_MSG
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_UPDATE_ONLINE_NUM
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_UPDATE_QUESTION
import and.zhima.babymachine.question.model.QuestionMessageContent.Companion.ON_USE_CORRECT_CARD
import and.zhima.babymachine.question.model.websocket.OnConnectStatusBean
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean
import and.zhima.babymachine.question.model.websocket.OnUpdateOnlineNumBean
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean
import and.zhima.babymachine.question.view.IQuestionLiveView
import com.efeizao.feizao.common.util.Logger
import tv.zenlemex.baselib.message.MessageBus
import tv.zenlemex.baselib.message.MessageBusImpl
import tv.zenlemex.baselib.message.Message
import tv.zenlemex.baselib.message.MessageListener

class QuestionLivePresenter(view: IQuestionLiveView) : BasePresenter<IQuestionLiveView>(view),
        MessageListener {

    /**
     * The same array is used to subscribe and to unsubscribe. A topic added here also needs a
     * branch in the when below, or its success payloads pass every check and are then dropped
     * silently.
     */
    private val MESSAGE_CONTENTS = arrayOf(ON_ANSWER_QUESTION,
            ON_QUESTION_RESULT,
            ON_QUESTION_WIN,
            ON_QUESTION_WINNERS,
            ON_SEND_MSG,
            ON_USE_CORRECT_CARD,
            ON_UPDATE_QUESTION,
            ON_UPDATE_ONLINE_NUM,
            ON_CONNECT_STATUS,
            DISMISS_QUESTION_RESULT)
    private var messageHelper: MessageBus? = null

    init {
        messageHelper = MessageBusImpl.getInstance()
        // Subscription starts as soon as the presenter is constructed, so messages can arrive
        // before the view has finished setting up.
        messageHelper!!.subscribeAll(MESSAGE_CONTENTS, this)
    }

    override fun onMessage(info: Message?) {
        val bean = info?.payload
        // Checking info after bean is still sound, because bean is null whenever info is null.
        if (bean == null || info == null) {
            return
        }
        // Every payload on these topics must be a WsResult, or this cast throws. The typed
        // branches below cast the same object again to ResultBean.
        val msg = bean as WsResult
        Logger.d("WebSocket", info.tag)
        // A need-login reply does not reach the view at all; it only clears the stored login
        // status.
        if (NetConstants.RESULT_CODE_NEED_LOGIN == msg.errno) {
            AppLocalConfig.getInstance().updateLoginStatus(false)
            return
        } else if (NetConstants.RESULT_CODE_SUCCESS != msg.errno) {
            // cmd goes along with the error so the view can tell which request failed.
            view?.onError(msg.errno, msg.msg, msg.cmd)
            return
        }

        // The topic, not the tag, selects the branch; the tag is only logged.
        val messageId = info.topic
        when (messageId) {
            ON_SEND_MSG -> {//发送消息
                val beanRoot = (bean as ResultBean<OnSendMsgBean>)
                if (beanRoot.data != null) {
                    view?.onSendMsg(beanRoot.data)
                }
            }
            ON_UPDATE_QUESTION -> {//答题内容推送
                val beanRoot = (bean as ResultBean<OnUpdateQuestionBean>)
                if (beanRoot.data != null) {
                    view?.onUpdateQuestion(beanRoot.data)
                }
            }

            ON_ANSWER_QUESTION -> {//用户答题回执
                // errno here is always the success code, since every other code already returned
                // above.
                view?.onAnswerQuestion(msg.errno, msg.msg)

            }
            ON_QUESTION_RESULT -> {//答题结果
                bean as ResultBean<OnQuestionResultBean>
                if (bean.data != null) {
                    view?.onQuestionResult(bean.data)
                }
            }
            DISMISS_QUESTION_RESULT -> {//dismiss答题结果
                view?.dismissQuestionReuslt()
            }
            ON_QUESTION_WIN -> {//用户盈利推送
                bean as ResultBean<OnQuestionWinBean>
                if (bean.data != null) {
                    view?.onQuestionWin(bean.data)
                }
            }
            ON_QUESTION_WINNERS -> {//赢得用户列表
                bean as ResultBean<OnQuestionWinnersBean>
                if (bean.data != null) {
                    view?.onQuestionWinners(bean.data)
                }
            }
            ON_USE_CORRECT_CARD -> {//用户使用答案卡状态推送
                // As with the answer receipt, errno can only be the success code at this point.
                view?.onUseCorrectCard(msg.errno, msg.msg)
            }
            ON_UPDATE_ONLINE_NUM -> {//在线人数
                bean as ResultBean<OnUpdateOnlineNumBean>
                if (bean.data != null) {
                    view?.onUpdateOnlineNum(bean.data)
                }
            }
            ON_CONNECT_STATUS -> {
                //连接状态
                bean as ResultBean<OnConnectStatusBean>
                if (bean.data != null) {
                    // Only the canAnswer flag of the connect-status data reaches the view.
                    view?.onConnectStatus(bean.data.canAnswer) }
            }
        }
    }

    /**
     * Must be called when the view goes away, passing the same topic array used in init.
     */
    fun onDestroy() {
        messageHelper?.unsubscribeAll(MESSAGE_CONTENTS, this)
    }
}
