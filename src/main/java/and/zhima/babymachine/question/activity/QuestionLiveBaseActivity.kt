/*
 * Runs the live quiz screen. It loads the quiz index and user info over HTTP, keeps a quiz
 * websocket open with a periodic heartbeat, and handles the quiz callbacks (chat, question,
 * result, error, revive card, online count) by updating views and sending replies. initData wires
 * everything in order: intent bean, message bus subscription, presenters, network receiver, HTTP
 * requests, socket engine, then startWebSocket. onDestroy tears it all down again. Outgoing chat
 * and answers arrive as message-bus topics and are forwarded to the socket in onMessage. The
 * socket, network and layout listeners share webSocketConnectStatus, isKeyboardUp and liveStatus,
 * and subclasses extend the screen through updateQuestionIndex, updateTopArea and networkRecovery.
 */
package and.zhima.babymachine.question.activity

import and.zhima.babymachine.R
import and.zhima.babymachine.base.activity.KTBaseFragmentActivity
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.common.constant.NetConstants
import and.zhima.babymachine.index.widget.dialog.ConfirmDialgBuilder
import and.zhima.babymachine.network.websocket.WebSocketQuestionEngine
import and.zhima.babymachine.network.websocket.question.WebSocketQuestionHandler
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler
import and.zhima.babymachine.question.QuestionHttpBusiness
import and.zhima.babymachine.question.presenter.QuestionIndexPresenter
import and.zhima.babymachine.question.presenter.QuestionLivePresenter
import and.zhima.babymachine.question.presenter.QuestionUserPresenter
import and.zhima.babymachine.question.view.IQuestionIndexView
import and.zhima.babymachine.question.view.IQuestionLiveView
import and.zhima.babymachine.question.view.IQuestionUserView
import and.zhima.babymachine.question.model.QuestionIndexBean
import and.zhima.babymachine.question.model.QuestionMessageContent
import and.zhima.babymachine.question.model.QuestionUserInfoBean
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean
import and.zhima.babymachine.question.model.websocket.OnUpdateOnlineNumBean
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean
import and.zhima.babymachine.question.widget.AnswerAndResultLayout
import and.zhima.babymachine.question.widget.QuestionLiveMessageLayout
import and.zhima.babymachine.question.widget.dialog.AnswerEndDialog
import and.zhima.babymachine.question.widget.dialog.UseLifeCardDialog
import and.zhima.babymachine.receiver.ConnectionChangeReceiver
import com.efeizao.feizao.FeizaoApp
import com.efeizao.feizao.common.util.Logger
import com.sobot.chat.utils.ScreenUtils
import tv.zenlemex.baselib.util.ToastUtils
import tv.zenlemex.baselib.message.MessageBus
import tv.zenlemex.baselib.message.MessageBusImpl
import tv.zenlemex.baselib.message.MessageListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

/**
 * 直播答题基类
 */
open class QuestionLiveBaseActivity : KTBaseFragmentActivity(), IQuestionIndexView, IQuestionLiveView, IQuestionUserView, View.OnClickListener, MessageListener {

    /**
     * Status codes stored in liveStatus through updateTopArea. Only liveIng and answerIng are
     * checked here: in those two states an open keyboard hides the message list.
     */
    companion object {

        val liveIng = 1
        val answerIng = 2

        val answerCountDown = 3
        val answerResult = 4
        val answerWinners = 5


        /**
         * The class launched is always this base class, and the caller's requestCode is what it
         * later receives in onActivityResult.
         */
        fun startActivity(act: Activity, requestCode: Int) {
            val i = Intent(act, QuestionLiveBaseActivity::class.java)
            act.startActivityForResult(i, requestCode)
        }
    }

    /**
     * Built in initData and non-null from then on. Several callers dereference it with !!, so it
     * must not be used before initData runs.
     */
    var webSocket: WebSocketQuestionEngine? = null
    var heartBeatTimer: Timer? = null     //websocket 心跳timer
    var networkReceiver: ConnectionChangeReceiver? = null    //网络监听
    /**
     * Set by the receiver's onDisconnected and cleared only by networkRecovery. While it is true,
     * onClose toasts and skips its reconnect.
     */
    var noNetworkFlag: Boolean = false
    var isWifiNetwork: Boolean = false

    /**
     * Acts as a stopped flag: startWebSocket sets it false and stopWebSocket sets it true.
     * Reconnects in onClose and networkRecovery happen only while it is false.
     */
    var webSocketConnectStatus: Boolean = false    //WebScoket连接状态
    /**
     * Updated on every layout pass by the global layout listener, and set false directly whenever
     * this class hides the keyboard itself.
     */
    var isKeyboardUp: Boolean = false

    var questionIndexPresenter: QuestionIndexPresenter? = null
    var questionUserPresenter: QuestionUserPresenter? = null
    var questionIndexBean: QuestionIndexBean? = null
    var questionLivePresenter: QuestionLivePresenter? = null
    var messageHelper: MessageBus? = null

    /**
     * Bus topics subscribed in initData and unsubscribed in onDestroy with this same array, so
     * both calls cover exactly these two topics.
     */
    val messageContents = arrayOf(
            QuestionMessageContent.SEND_MSG,
            QuestionMessageContent.ANSWER_QUESTION)

    /**  复活卡相关的Dialog   */
    var useLifeCardDialog: UseLifeCardDialog? = null
    var answerEndDialog: AnswerEndDialog? = null
    var exitDialog: Dialog? = null

    //答题参与人数
    var answerUserNum: Long = 0

    //当前题号
    var questionIndex: Int = 0
    /**
     * questionIndex and questionCount are copied from each question result, and they fill the
     * loser dialog in onError.
     */
    var questionCount: Int = 0

    //当前是否可以答题
    var canAnswer: Boolean = false

    /**
     * Fetched in initData. The !! uses in onBackPressed, onUpdateQuestion and onQuestionResult
     * assume initData has already run.
     */
    var inputMethodManager: InputMethodManager? = null

    override fun initTitleData() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent != null) {
            // This takes the QuestionIndexBean under "questionIndex", or null when the starter put
            // none (the companion's startActivity). The bean goes to the subclass hook before any
            // view data arrives from the server.
            questionIndexBean = intent.getSerializableExtra("questionIndex") as QuestionIndexBean?
            updateQuestionIndex(questionIndexBean)
        }


        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //订阅
        messageHelper = MessageBusImpl.getInstance()
        messageHelper!!.subscribeAll(messageContents, this)
        // Presenters are created before registerListeners, which wraps them in the HTTP callbacks.
        // Creating them later would pass null into those callbacks.
        questionIndexPresenter = QuestionIndexPresenter(this)
        questionUserPresenter = QuestionUserPresenter(this)
        questionLivePresenter = QuestionLivePresenter(this)
        registerNetworkReceiver()
        registerListeners()

        // The handler receives this activity, and the engine built from it is stored before
        // startWebSocket, which dereferences it with !!.
        val handler = WebSocketQuestionHandler(this)

        webSocket = WebSocketQuestionEngine.Builder(handler).build()

        startWebSocket()
    }

    private fun registerListeners() {
        // These requests return through questionIndex and onUserInfo, which refresh the bean and
        // the revive card count.
        QuestionHttpBusiness.getQuestionIndex(this, QuestionIndexPresenter.QuestionIndexCallback(questionIndexPresenter))
        QuestionHttpBusiness.getQuestionUserInfo(this, QuestionUserPresenter.GetQuestionUserInfo(questionUserPresenter))
    }

    /**
     * Hook for subclasses. It is called from initData with the intent's bean and again from
     * questionIndex with each HTTP reply, and the bean may be null both times.
     */
    protected open fun updateQuestionIndex(bean: QuestionIndexBean?) {}

    override fun getLayoutRes(): Int {
        return R.layout.activity_question_live_base
    }

    /**
     * Only the back button gets this click listener here. The ry_question_live branch in onClick
     * fires only if that view is also wired to this activity.
     */
    override fun addListener() {
        findViewById<View>(R.id.ry_question_live_back).setOnClickListener(this)
        keyBoardChangedListener()
    }

    override fun handleMessage(msg: Message) {

    }

    /**
     * With the keyboard up, the first back press only closes it. Otherwise any open dialog is
     * dismissed and replaced by an exit confirmation. Its exit button reopens
     * QuestionIndexActivity with the current bean before finishing, and its stay button just
     * dismisses.
     */
    override fun onBackPressed() {
        if (isKeyboardUp) {
            inputMethodManager!!.hideSoftInputFromWindow(window.peekDecorView().applicationWindowToken, 0)
            isKeyboardUp = false
        } else {
            releaseDialog()
            exitDialog = ConfirmDialgBuilder(this@QuestionLiveBaseActivity).setTitle(R.string.question_live_dialog_message).setNegativeButton(R.string.question_live_dialog_exit) {
                dialog, which ->
                QuestionIndexActivity.startActivity(this@QuestionLiveBaseActivity, questionIndexBean)
                finish()
            }.setPositiveButton(R.string.question_live_dialog_exit_stay_here) {
                dialog, which ->
                dialog.dismiss()
            }.show()
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ry_question_live -> if (isKeyboardUp) {
                inputMethodManager?.hideSoftInputFromWindow(window.peekDecorView().applicationWindowToken, 0)
                isKeyboardUp = false
            }
            R.id.ry_question_live_back -> onBackPressed()
            else -> {
            }
        }
    }


    /**
     * super.onDestroy runs first, then the receiver, timer, bus subscription, presenter, dialogs
     * and socket are released. stopWebSocket also checks the timer, which is already null by then.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterNetworkReceiver()
        if (heartBeatTimer != null) {
            heartBeatTimer!!.cancel()
            heartBeatTimer = null
        }
        //取消订阅
        if (messageHelper != null) {
            messageHelper!!.unsubscribeAll(messageContents, this)
            messageHelper = null
        }
        questionLivePresenter?.onDestroy()
        releaseDialog()
        stopWebSocket()
    }

    /**
     * Dismisses and drops each of the three dialogs if present, so later null checks recreate
     * them. onBackPressed and onUseCorrectCard both call it before showing a new dialog.
     */
    fun releaseDialog() {
        if (useLifeCardDialog != null) {
            useLifeCardDialog!!.dismiss()
            useLifeCardDialog = null
        }
        if (exitDialog != null) {
            exitDialog!!.dismiss()
            exitDialog = null
        }
        if (answerEndDialog != null) {
            answerEndDialog!!.dismiss()
            answerEndDialog = null
        }
    }

    /**
     * Listens for connectivity broadcasts. Both connected callbacks call networkRecovery, while a
     * disconnect only toasts and sets noNetworkFlag. isWifiNetwork is written here but not read in
     * this class.
     */
    fun registerNetworkReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkReceiver = ConnectionChangeReceiver()
        networkReceiver!!.setListener(object : ConnectionChangeReceiver.ConnectionStateListener {
            override fun onWifiConnected() {
                Logger.d(this@QuestionLiveBaseActivity.TAG, "ConnectionChangeReceiver wifiConnected")
                isWifiNetwork = true
                networkRecovery()
            }

            override fun onDisconnected() {
                Logger.d(this@QuestionLiveBaseActivity.TAG, "ConnectionChangeReceiver noConnected")
                ToastUtils.showLong(FeizaoApp.mContext, getString(R.string.network_server_busy))
                noNetworkFlag = true
                isWifiNetwork = false
            }

            override fun onMobileConnected() {
                Logger.d(this@QuestionLiveBaseActivity.TAG, "ConnectionChangeReceiver gprsConnected")
                ToastUtils.showLong(FeizaoApp.mContext, R.string.network_2G_msg_2)
                isWifiNetwork = false
                networkRecovery()
            }
        })
        registerReceiver(networkReceiver, filter)
    }

    fun unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver)
        }
    }

    /**
     * Restarts the socket only when it was not stopped on purpose, then clears noNetworkFlag so
     * that onClose may reconnect again.
     */
    protected open fun networkRecovery() {
        if (!webSocketConnectStatus) {
            webSocket!!.start(NetConstants.getQuestionMessageUrl())
        }
        noNetworkFlag = false
    }

    /**
     * Clears the stopped flag before start, so close events after this call qualify for the
     * delayed reconnect in onClose.
     */
    fun startWebSocket() {
        webSocketConnectStatus = false
        webSocket!!.start(NetConstants.getQuestionMessageUrl())
        // Only one heartbeat timer exists. Restarting the socket reuses it, and it is created only
        // when none is running. The first beat and each later beat wait WS_KEEP_HEART, and
        // they run on the Timer thread.
        if (heartBeatTimer == null) {
            heartBeatTimer = Timer()
            heartBeatTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    webSocket!!.sendHeartBeat()
                }
            }, NetConstants.WS_KEEP_HEART.toLong(), NetConstants.WS_KEEP_HEART.toLong())
        }
    }

    /**
     * The stopped flag is set before close, so an onClose that follows does not schedule a
     * restart.
     */
    fun stopWebSocket() {
        webSocketConnectStatus = true
        if (webSocket != null) {
            webSocket!!.close()
        }
        if (heartBeatTimer != null) {
            heartBeatTimer!!.cancel()
            heartBeatTimer = null
        }
    }

    /**
     * Returns true and toasts when the receiver last reported no network. onClose uses this to
     * skip reconnecting while offline.
     */
    fun isNoNetworkTipMsg(): Boolean {
        if (noNetworkFlag) {
            ToastUtils.showLong(FeizaoApp.mContext, R.string.network_server_busy)
            return true
        }
        return false
    }

    /**
     * 键盘收起以及弹出控制
     */
    fun keyBoardChangedListener() {
        val heightPercent = ScreenUtils.getScreenHeight(mActivity) / 3
        // The message layout is the root whose visible frame is measured, and it is the view
        // scrolled up when the keyboard opens.
        val messageLayout = findViewById<View>(R.id.layout_question_live_message)
        addOnSoftKeyBoardVisibleListener(messageLayout, object : IKeyBoardVisibleListener {
            override fun onSoftKeyBoardVisible(visible: Boolean, heightDifference: Int) {

            }
        })
    }

    /**
     * Runs on every global layout pass of root. It compares the window's visible height with
     * root's height to infer whether the keyboard is open.
     */
    fun addOnSoftKeyBoardVisibleListener(root: View, listener: IKeyBoardVisibleListener) {
        root.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r = Rect()
                        root.getWindowVisibleDisplayFrame(r)
                        val visibleBottom = r.bottom
                        val visibleHeight = visibleBottom - r.top
                        val rootViewHeight = root.height
                        val heightDifference = rootViewHeight - visibleHeight
                        // The keyboard counts as open when less than 80% of root's height is
                        // visible. Example: root height 1920 and a visible frame from top 0 to
                        // bottom 1200 give 1200/1920 = 0.625, so it is open and root scrolls up by
                        // 1920 − 1200 = 720 px.
                        val isSoftKeyBoardVisible = visibleHeight.toDouble() / rootViewHeight < 0.8
                        if (isSoftKeyBoardVisible) {
                            root.scrollTo(0, heightDifference)

                            // While live or answering, the open keyboard hides the message list.
                            // In any other status the list stays visible.
                            if (liveStatus == liveIng || liveStatus == answerIng) {
                                (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).setListViewVisible(false)
                            } else {
                                (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).setListViewVisible(true)
                            }
                        } else {
                            root.scrollTo(0, 0)
                            (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).setListViewVisible(true)
                        }
                        // The listener is told only on a change, because isKeyboardUp still holds
                        // the previous pass's value here. keyboardUpOrDown, by contrast, runs on
                        // every pass.
                        if (isSoftKeyBoardVisible != isKeyboardUp) {
                            listener.onSoftKeyBoardVisible(isSoftKeyBoardVisible,
                                    heightDifference)
                        }
                        isKeyboardUp = isSoftKeyBoardVisible
                        keyboardUpOrDown(isKeyboardUp)
                    }
                })
    }

    /**
     * Hides the revive-card area while the keyboard is up and shows it again when the keyboard
     * goes down.
     */
    fun keyboardUpOrDown(value: Boolean) {
        Logger.d(TAG,"ReLayout keyboardUpOrDown value:"+value)
        if (value) {
            findViewById<View>(R.id.ry_question_live_life_card).visibility = View.GONE
        } else {
            findViewById<View>(R.id.ry_question_live_life_card).visibility = View.VISIBLE
        }
    }


    interface IKeyBoardVisibleListener {
        fun onSoftKeyBoardVisible(visible: Boolean, heightDifference: Int)
    }

    /**
     * Last status given to updateTopArea. It starts at 0, which matches none of the companion
     * codes, so the list stays visible until a status is set.
     */
    private var liveStatus: Int = 0

    /**
     * Applies the layout listener's list-visibility rule at the moment the status changes, since
     * the listener itself only runs on layout passes.
     */
    protected open fun updateTopArea(status: Int) {
        liveStatus = status
        if ((liveStatus == liveIng || liveStatus == answerIng) && isKeyboardUp) {
            (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).setListViewVisible(false)
        } else {
            (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).setListViewVisible(true)
        }

    }

    override fun onOpen() {

    }

    /**
     * A non-normal close triggers a reconnect after 2000 ms through mHandler. This is skipped when
     * the network is down (which also toasts), when the socket was stopped, or when there is no
     * handler. A normal close never reconnects.
     */
    override fun onClose(code: Int, reason: String?) {
        if (code != WebSocketConnectionHandler.CLOSE_NORMAL) {
            if (!isNoNetworkTipMsg()) {
                //主动关闭不进行重连
                if (!webSocketConnectStatus && mHandler != null) {
                    mHandler!!.postDelayed(object : Runnable {
                        override fun run() {
                            if (webSocket != null) {
                                webSocket!!.start(NetConstants.getQuestionMessageUrl())
                            }
                        }
                    }, 2000)
                }
            }
        }
    }


    /**
     * On an answer reply, errno "100" sends the use-card command and "101" stops further answers.
     * An error on the use-card reply clears the selection, blocks answering and shows the loser
     * dialog with questionIndex and the remaining count: index 5 of 12 passes 5 and 7. errorMsg is
     * toasted in every case.
     */
    override fun onError(errno: String?, errorMsg: String?, cmd: String?) {
        if (cmd == QuestionMessageContent.ON_ANSWER_QUESTION) {
            if ("100" == errno) {
                //可以使用复活卡
                webSocket?.sendCommand(QuestionMessageContent.USE_CORRECT_CARD)
            } else if ("101" == errno) {
                canAnswer = false
            }
        } else if (cmd == QuestionMessageContent.ON_USE_CORRECT_CARD) {
            if (answerEndDialog == null) {
                answerEndDialog = AnswerEndDialog(this@QuestionLiveBaseActivity)
            }
            (findViewById<View>(R.id.layout_question_live_answer) as AnswerAndResultLayout).setCheck(-1)
            canAnswer = false
            // An existing dialog is reused, so it is dismissed before loser refills it and shown
            // again. The show is skipped once the activity is finishing.
            answerEndDialog!!.dismiss()
            answerEndDialog!!.loser(questionIndex, questionCount - questionIndex)
            if (!isFinishing) {
                answerEndDialog!!.show()
            }
        }
        ToastUtils.show(FeizaoApp.mContext, errorMsg)
    }

    override fun onSendMsg(bean: OnSendMsgBean?) {
        (findViewById<View>(R.id.layout_question_live_message) as QuestionLiveMessageLayout).updateList(bean)
    }

    /**
     * A new question closes the keyboard and shows the participant count: userNum 350 gives
     * "350人参与". A null bean leaves the count unchanged.
     */
    override fun onUpdateQuestion(bean: OnUpdateQuestionBean?) {
        if (isKeyboardUp) {
            inputMethodManager!!.hideSoftInputFromWindow(window.peekDecorView().applicationWindowToken, 0)
            isKeyboardUp = false
        }
        if (bean != null) {
            (findViewById<View>(R.id.tv_question_live_answer_num) as TextView).text = bean.userNum.toString() + "人参与"
            answerUserNum = bean.userNum
        }
    }

    override fun onAnswerQuestion(errno: String, errMsg: String?) {
    }

    /**
     * Records index and total for the loser dialog, then requests a revive card when answering is
     * still allowed and the checked option differs from rightOption. Example: canAnswer true,
     * rightOption 2 and checked 1 send USE_CORRECT_CARD. After onError's "101", canAnswer is false
     * and nothing is sent.
     */
    override fun onQuestionResult(data: OnQuestionResultBean?) {
        if (isKeyboardUp) {
            inputMethodManager!!.hideSoftInputFromWindow(window.peekDecorView().applicationWindowToken, 0)
            isKeyboardUp = false
        }
        if (data != null) {
            val answerOption = (findViewById<View>(R.id.layout_question_live_answer) as AnswerAndResultLayout).getCheck()
            questionIndex = data.index
            questionCount = data.total
            if (canAnswer && data.rightOption != answerOption) {
                //未选答案或者选错进行复活卡请求
                webSocket?.sendCommand(QuestionMessageContent.USE_CORRECT_CARD)
            }
        }
    }

    override fun dismissQuestionReuslt() {
        Logger.log("cmd", "\"cmd\"" + "dismissQuestionReuslt")
        // Dismissing the result goes back to the live video.
        updateTopArea(liveIng)
    }

    override fun onQuestionWin(bean: OnQuestionWinBean?) {}

    override fun onQuestionWinners(bean: OnQuestionWinnersBean?) {}

    /**
     * Only errno 0 counts as success. It updates the stored card count through UserInfoConfig,
     * shows the new count, replaces any open dialog with the revive dialog and shows it unless the
     * activity is finishing. A null errno is not equal to 0, so only the toast runs.
     */
    override fun onUseCorrectCard(errno: String?, errMsg: String?) {
        if (errno?.toInt() == 0) {
            //复活成功
            UserInfoConfig.getInstance().updateResurrectCard(true)
            (findViewById<View>(R.id.tv_question_live_life_num) as TextView).text = UserInfoConfig.getInstance().resurrectCard.toString()
            releaseDialog()
            useLifeCardDialog = UseLifeCardDialog(this@QuestionLiveBaseActivity)
            if (!isFinishing) {
                useLifeCardDialog!!.show()
            }
        }
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    /**
     * Example: num 1200 shows "1200人在线".
     */
    override fun onUpdateOnlineNum(bean: OnUpdateOnlineNumBean) {
        (findViewById<View>(R.id.tv_question_live_online) as TextView).text = bean.num.toString() + "人在线"
    }

    /**
     * This server-driven flag decides whether a wrong result in onQuestionResult asks for a revive
     * card.
     */
    override fun onConnectStatus(canAnswer: Boolean) {
        this.canAnswer = canAnswer
    }

    /**
     * The count shown is read from UserInfoConfig, not from userInfo.
     */
    override fun onUserInfo(userInfo: QuestionUserInfoBean?, errMsg: String?) {
        (findViewById<View>(R.id.tv_question_live_life_num) as TextView).text = UserInfoConfig.getInstance().resurrectCard.toString()
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }

    /**
     * Stores the fetched bean so that the exit dialog in onBackPressed passes the latest one to
     * QuestionIndexActivity.
     */
    override fun questionIndex(bean: QuestionIndexBean?, errMsg: String?) {
        questionIndexBean = bean
        updateQuestionIndex(bean)
        ToastUtils.show(FeizaoApp.mContext, errMsg)
    }


    /**
     * Bridges the message bus to the socket. SEND_MSG sends the tag as chat, ANSWER_QUESTION sends
     * the tag as the chosen option, and any other topic is sent as a bare command. A null message
     * is ignored.
     */
    override fun onMessage(info: tv.zenlemex.baselib.message.Message?) {
        if (info != null) {
            val topic = info.topic
            if (topic == QuestionMessageContent.SEND_MSG) {
                val msg = info.tag
                webSocket!!.sendMsg(msg)
            } else if (topic == QuestionMessageContent.ANSWER_QUESTION) {
                val option = info.tag
                webSocket!!.answerQuestion(option)
            } else {
                webSocket!!.sendCommand(topic)
            }
        }
    }
}
