/*
 * Plays a quiz show's live RTMP stream with the Tencent live player and switches the overlay above
 * it between countdown, answer, result, winners and plain video states. The question index bean
 * supplies the stream URL and the status. A one-second countdown timer and the player's events
 * feed messages into handleMessage, which changes the views. The quiz callbacks inherited from
 * QuestionLiveBaseActivity call updateTopArea directly. The player and three java.util.Timer
 * fields are shared state; each release method cancels and nulls one timer, and onDestroy releases
 * the player, the dialog and all timers before the base class tears down.
 */
package and.zhima.babymachine.question.activity

import and.zhima.babymachine.R
import and.zhima.babymachine.question.model.QuestionIndexBean
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean
import and.zhima.babymachine.question.widget.AnswerAndResultLayout
import and.zhima.babymachine.question.widget.QuestionWinnerUserLayout
import and.zhima.babymachine.question.widget.dialog.AnswerEndDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.efeizao.feizao.common.util.Logger
import com.efeizao.feizao.library.util.TimeFormatter
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.Timer
import java.util.TimerTask

class QuestionLiveMediaActivity : QuestionLiveBaseActivity(), ITXLivePlayListener {

    /**
     * Created together with the player on the first connectMediaPlay call and then reused; each
     * play call overwrites its cache time, channel type and nearest-IP flag before setConfig.
     */
    private var mTxLivePlayConfig: TXLivePlayConfig? = null
    private var mTxLivePlayer: TXLivePlayer? = null
    /**
     * Set true by a network-disconnect event and false by a play-end or accelerated-URL failure;
     * playComplementOrFail uses it to choose between a delayed reconnect and showing the offline
     * background.
     */
    private var mLiveStreamDisConnect: Boolean = false
    /**
     * Taken from the index bean in updateQuestionIndex; while it is empty, neither initData nor
     * onRestart starts playback.
     */
    private var mMediaPlayUrl: String? = null
    private var mLiveTimer: Timer? = null
    private var mWinnerTimer: Timer? = null
    /**
     * Sends MSG_CLOSE_RESULT 10 s after a result is shown; it is cancelled when a new question
     * arrives, so it cannot hide that question's answer layout.
     */
    private var mQuestionResultCloseTimer: Timer? = null
    /**
     * Position of the first winner to show on the next tick; it advances by 2 per tick.
     */
    private var mQuestionWinnerIndex: Int = 0
    /**
     * Starts true, becomes false each time playback is started and true again when playback ends
     * or fails, so networkRecovery only restarts a stream that has stopped since its last start.
     */
    private var mIsPlaying: Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_question_live_media
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Playback starts here only if mMediaPlayUrl is already non-empty; updateQuestionIndex
        // sets the URL but does not start the player itself.
        if (!TextUtils.isEmpty(mMediaPlayUrl)) {
            startLivePlayer(true)
        }
    }

    override fun addListener() {
        super.addListener()
    }

    override fun updateQuestionIndex(bean: QuestionIndexBean?) {
        super.updateQuestionIndex(bean)
        if (bean != null) {
            // URL, status and times are read from the base class's questionIndexBean after
            // super.updateQuestionIndex has run, not from the argument.
            mMediaPlayUrl = questionIndexBean!!.streamUrl
            val status = questionIndexBean!!.status
            if (status == QuestionIndexBean.LIVE_WILL_BEGIN) {
                updateTopArea(countDownStatus())
                // Treated as seconds, as handleMessage and updateTopArea multiply such values by
                // 1000 for formatDuration. Each tick decrements before sending, so with eventTime
                // - nowTime = 8 the first message, sent at once, carries 7, then 6, 5 and so on,
                // one per second.
                var countDown = questionIndexBean!!.eventTime - questionIndexBean!!.nowTime
                // Cancels any earlier countdown so a repeated index update does not leave two
                // timers sending LIVE_DOWN_TIME.
                releaseLiveTimer()
                mLiveTimer = Timer()
                // The TimerTask runs on the Timer's own background thread, so it only posts a
                // Message and the views change in handleMessage. The timer keeps running until
                // updateTopArea(videoStatus()) or onDestroy cancels it.
                mLiveTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        countDown -= 1
                        val message = Message.obtain()
                        message.what = LIVE_DOWN_TIME
                        message.obj = countDown
                        messageHandler!!.sendMessage(message)
                    }
                }, 0, 1000)

            } else if (status == QuestionIndexBean.LIVE_UNSWER_ING) {
                updateTopArea(videoStatus())
            }
        }
    }


    /**
     * Each of the three release methods cancels and nulls one timer; calling it again when the
     * field is already null does nothing.
     */
    fun releaseLiveTimer() {
        if (null != mLiveTimer) {
            mLiveTimer!!.cancel()
            mLiveTimer = null
        }
    }

    fun releaseWinnerTimer() {
        if (null != mWinnerTimer) {
            mWinnerTimer!!.cancel()
            mWinnerTimer = null
        }
    }

    fun releaseQuestionResultTimer() {
        if (null != mQuestionResultCloseTimer) {
            mQuestionResultCloseTimer!!.cancel()
            mQuestionResultCloseTimer = null
        }
    }

    /**
     * Only a player that exists and is not playing is resumed, and then, given a URL, started
     * again, because onStop stopped it.
     */
    override fun onRestart() {
        if (mTxLivePlayer != null && !mTxLivePlayer!!.isPlaying) {
            mTxLivePlayer!!.resume()
            if (!TextUtils.isEmpty(mMediaPlayUrl)) {
                startLivePlayer(true)
            }
        }
        super.onRestart()
    }


    /**
     * stopPlay(false) keeps the last frame on screen, unlike stopPlay(true) in destroyLivePlayer;
     * the player object survives for onRestart.
     */
    override fun onStop() {
        super.onStop()
        if (mTxLivePlayer != null) {
            mTxLivePlayer!!.pause()
            mTxLivePlayer!!.stopPlay(false)
        }
    }

    /**
     * The player listener is detached first, then the dialog and all three timers are released.
     */
    override fun onDestroy() {
        Logger.d(logTag, "onDestroy")
        destroyLivePlayer()
        releaseAnserEndDialog()
        releaseLiveTimer()
        releaseWinnerTimer()
        releaseQuestionResultTimer()
        super.onDestroy()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val what = msg.what
        // 143: first video frame received, sent from onPlayEvent
        if (what == 143) {
            Logger.info(logTag, "video loading success!")
            findViewById<ImageView>(R.id.iv_question_live_bg).visibility = View.GONE
        } else if (what == ANCHOR_UNLINE) {
            findViewById<ImageView>(R.id.iv_question_live_bg).visibility = View.VISIBLE
        } else if (what == LIVE_DOWN_TIME) {
            // msg.obj is the boxed countdown value; going through toString works whether it is an
            // Int or a Long.
            val secondsLeft = msg.obj.toString().toInt()
            // For 0 to 5 seconds the text block is swapped for an image whose level is the seconds
            // left; for example, 3 selects level 3.
            when (secondsLeft) {
                0, 1, 2, 3, 4, 5 -> {
                    findViewById<ImageView>(R.id.iv_question_live_down_time).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_question_live_down_time).setImageLevel(secondsLeft)
                }
            }
            // A negative value means the countdown has passed zero: the tick carrying -1 switches
            // to video, which also cancels the timer. Values above 5 refresh the formatted text
            // instead.
            if (secondsLeft < 0) {
                updateTopArea(videoStatus())
            } else if (secondsLeft > 5) {
                findViewById<TextView>(R.id.tv_question_live_down_time).text = TimeFormatter.formatDuration(secondsLeft * 1000L, 1)
            }
        } else if (what == MSG_CLOSE_RESULT) {
            // Sent by the result-close timer 10 s after onQuestionResult.
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.GONE
            releaseQuestionResultTimer()
        }
    }


    /**
     * Restarts only a stream that dropped on a network disconnect and has not been started since;
     * when the drop happened with no network, playComplementOrFail scheduled no retry, and this is
     * the path that reconnects.
     */
    override fun networkRecovery() {
        super.networkRecovery()
        if (mLiveStreamDisConnect && mIsPlaying) {
            startLivePlayer(true)
        }
    }


    /**
     * Called for disconnects and for end-of-stream events. It marks playback as stopped and clears
     * loadVideoFail. It then either retries after 2 s (disconnect while the network is up) or
     * posts ANCHOR_UNLINE, so the background image covers the video. A disconnect while
     * noNetworkFlag is set schedules nothing here.
     */
    private fun playComplementOrFail() {
        mIsPlaying = true
        loadVideoFail = 0
        if (mLiveStreamDisConnect) {
            if (!noNetworkFlag) {
                Logger.d(logTag, "disConnect 2s reconnect")
                delayStartLivePlayer()
            }
        } else {
            Logger.d(logTag, "MediaPlayerEndReached xxxx " + mLiveStreamDisConnect)
            val message = Message.obtain()
            message.what = ANCHOR_UNLINE
            sendMessage(message)
        }

    }

    /**
     * Builds the player and its config on the first call and binds them to the video view, with
     * this activity as listener; later calls reuse them. An empty URL only does this setup and
     * starts nothing.
     */
    private fun connectMediaPlay(pullUrl: String?) {
        if (mTxLivePlayer == null) {
            mTxLivePlayer = TXLivePlayer(this)
            mTxLivePlayer!!.setPlayerView(findViewById<TXCloudVideoView>(R.id.tx_video_question_live))//显示视频
            mTxLivePlayer!!.setPlayListener(this)//播放回调
            mTxLivePlayer!!.enableHardwareDecode(true)
            mTxLivePlayer!!.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)//画面渲染填充满屏幕
            mTxLivePlayConfig = TXLivePlayConfig()
            mTxLivePlayConfig!!.setAutoAdjustCacheTime(false) // false 为极速,true 为流畅
            mTxLivePlayConfig!!.enableAEC(true)
            mTxLivePlayConfig!!.setConnectRetryCount(5)
            mTxLivePlayConfig!!.setConnectRetryInterval(10)
        }
        if (!TextUtils.isEmpty(pullUrl)) {
            var playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP //rtmp
            if (pullUrl!!.contains("txSecret=")) {
                //如果直播URL使用了防盗链功能，则直播流地址中会包含 txSecret
                Logger.d(logTag, "startPlay pullUrl txsECRET")
                mTxLivePlayConfig!!.setCacheTime(0.1f)
                mTxLivePlayConfig!!.setEnableNearestIP(true)
                //防盗链功能，需要使用加速域名，必须设置直播下行加速方式
                mTxLivePlayConfig!!.setRtmpChannelType(2)
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC
            } else {
                Logger.d(logTag, "startPlay pullUrl")
                //不使用防盗链，可以不设置，sdk会自动判断是加速链路直播链路
                mTxLivePlayConfig!!.setCacheTime(0.1f)
                mTxLivePlayConfig!!.setRtmpChannelType(TXLiveConstants.RTMP_CHANNEL_TYPE_AUTO)
                mTxLivePlayConfig!!.setEnableNearestIP(false)
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP
            }
            mTxLivePlayer!!.setConfig(mTxLivePlayConfig)
            // The int result of startPlay is only logged, and only the part before '?' is written,
            // so query parameters such as txSecret stay out of the log.
            val result = mTxLivePlayer!!.startPlay(pullUrl, playType)
            Logger.d(logTag, "startPlay pullUrl " + pullUrl.substringBefore("?") + " result:" + result)
        }
    }

    /**
     * Every start goes through here, so each one also clears mIsPlaying until the next end or
     * failure event.
     */
    private fun startLivePlayer(flag: Boolean) {
        Logger.d("WebSocket", "startLivePlayer:" + mMediaPlayUrl?.substringBefore("?"))
        connectMediaPlay(mMediaPlayUrl)
        mIsPlaying = false
    }

    /**
     * The listener is detached before stopping so onPlayEvent hears nothing more from this player;
     * nulling the field makes the next connectMediaPlay build a fresh player and config.
     */
    private fun destroyLivePlayer() {
        if (mTxLivePlayer != null) {
            mTxLivePlayer!!.setPlayListener(null)
            mTxLivePlayer!!.pause() // 1、暂停视频
            mTxLivePlayer!!.stopPlay(true) // true 代表清除最后一帧画面
            mTxLivePlayer = null
        }
    }

    /**
     * A net disconnect and an end or accelerated-URL failure both go to playComplementOrFail, with
     * different disconnect flags. The first I-frame posts message 143, which hides the background
     * image. Progress events and reconnect warnings are ignored.
     */
    override fun onPlayEvent(event: Int, param: Bundle) {
        val msg = param.getString(TXLiveConstants.EVT_MSG)
        Logger.d(logTag, "onPlayEvent event:" + event + " message:" + msg)
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            mLiveStreamDisConnect = true
            playComplementOrFail()
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL) {
            mLiveStreamDisConnect = false
            playComplementOrFail()
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            val message = Message.obtain()
            message.what = 143
            // loadVideoFail lives in the companion object, so this 1 is shared by every instance
            // until the next end or failure resets it to 0.
            loadVideoFail = 1
            message.obj = loadVideoFail
            sendMessage(message)
        } else if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {

        }
    }

    /**
     * With no handler the retry is dropped, and only networkRecovery can restart the stream.
     */
    private fun delayStartLivePlayer() {
        if (null != messageHandler) {
            messageHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    startLivePlayer(true)
                }
            }, 2000)
        }
    }


    /**
     * Logs the player's periodic stats (CPU, resolution, speed, frame rate, audio and video
     * bitrates) and reapplies the full-screen fill mode.
     */
    override fun onNetStatus(status: Bundle) {
        Log.d(logTag, "ITXLivePlayListener Current status, CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                ", RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH)+"*"+status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT)+
                ", SPD:" +status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED)+"Kbps"+
                ", FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS)+
                ", ARA:" +status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE)+"Kbps"+
                ", VRA:" +status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE)+"Kbps")
        mTxLivePlayer!!.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)//可以不设置
    }


    /**
     * Answer and result show the answer layout, winners shows the winners block, countdown shows
     * the countdown block and video shows none of them. The countdown branch leaves the 0 to 5
     * image untouched and rewrites the text from eventTime - nowTime, not from the running
     * countdown.
     */
    override fun updateTopArea(liveStatus: Int) {
        super.updateTopArea(liveStatus)
        if (liveStatus == countDownStatus()) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ry_question_live_winners).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_question_live_down_time).text = TimeFormatter.formatDuration(
                    (questionIndexBean!!.eventTime - questionIndexBean!!.nowTime) * 1000L, 1)
        } else if (liveStatus == answerStatus()) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ry_question_live_winners).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_question_live_down_time).visibility = View.GONE
        } else if (liveStatus == resultStatus()) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ry_question_live_winners).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_question_live_down_time).visibility = View.GONE
        } else if (liveStatus == winnersStatus()) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ry_question_live_winners).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_question_live_down_time).visibility = View.GONE
        } else if (liveStatus == videoStatus()) {
            // Switching to video stops the countdown timer, so no later LIVE_DOWN_TIME message
            // changes the countdown views again.
            releaseLiveTimer()
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ry_question_live_winners).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_question_live_count_down_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_question_live_down_time).visibility = View.GONE
            findViewById<TXCloudVideoView>(R.id.tx_video_question_live).visibility = View.VISIBLE
        }
    }

    override fun onUpdateQuestion(data: OnUpdateQuestionBean?) {
        super.onUpdateQuestion(data)
        // Cancels a pending result close so the 10 s timer from the last result cannot hide the
        // answer layout that now holds the new question.
        releaseQuestionResultTimer()
        Logger.trace("cmd", "updateQuestion")
        updateTopArea(answerStatus())
        if (data != null) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).answer(data, canAnswer)
        }
    }

    override fun onQuestionResult(data: OnQuestionResultBean?) {
        Logger.trace("cmd", "updateQuestion,onQuestionResult")
        super.onQuestionResult(data)
        // Any open end dialog is closed and an earlier close timer replaced, so one close is
        // pending per result.
        releaseAnserEndDialog()
        releaseQuestionResultTimer()
        mQuestionResultCloseTimer = Timer()
        mQuestionResultCloseTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the timer thread; it only sends a message, and the hide happens in
                // handleMessage.
                messageHandler?.sendEmptyMessage(MSG_CLOSE_RESULT)
            }
        }, 10 * 1000)
        updateTopArea(resultStatus())
        if (data != null) {
            findViewById<AnswerAndResultLayout>(R.id.layout_question_live_answer).answerResult(data, answerUserNum)
        }
    }

    /**
     * Dropping the result early also drops its pending close timer.
     */
    override fun dismissQuestionReuslt() {
        super.dismissQuestionReuslt()
        releaseQuestionResultTimer()
    }

    /**
     * The dialog is built once and reused; its dismiss listener switches to the winners view. With
     * null data the dialog is only dismissed.
     */
    override fun onQuestionWin(data: OnQuestionWinBean?) {

        if (null == answerEndDialog) {
            answerEndDialog = AnswerEndDialog(this)
            answerEndDialog!!.setOnDismissListener { updateTopArea(winnersStatus()) }
        }
        answerEndDialog!!.dismiss()

        if (data != null) {
            answerEndDialog!!.winner(data.money)
            answerEndDialog!!.show()
        }
    }

    /**
     * Nulling the field makes the next onQuestionWin build a new dialog with a fresh dismiss
     * listener.
     */
    private fun releaseAnserEndDialog() {
        answerEndDialog?.cancel()
        answerEndDialog = null
    }

    /**
     * Aliases for the base class's status values, which updateTopArea compares against.
     */
    private fun countDownStatus() = answerCountDown
    private fun videoStatus() = liveIng
    private fun answerStatus() = answerIng
    private fun resultStatus() = answerResult
    private fun winnersStatus() = answerWinners


    /**
     * Winners are shown two per tick, every 2 s. With 5 users the ticks show (0,1), (2,3), (4).
     * The last page stays one tick: at the next one the index reaches 8, at least 5 + 2, so the
     * timer stops and the screen goes back to the index activity.
     */
    override fun onQuestionWinners(data: OnQuestionWinnersBean?) {
        updateTopArea(winnersStatus())
        val total = findViewById<TextView>(R.id.tv_question_live_winner_total)
        total.text = String.format(getString(R.string.question_live_winners_total), data?.total)
        if (data?.users != null) {
            // A second winners message restarts paging from the first user with a new timer.
            releaseWinnerTimer()
            mWinnerTimer = Timer()
            mQuestionWinnerIndex = 0
            mWinnerTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // The tick runs on the timer thread, so the paging is moved to the UI thread.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            if (mQuestionWinnerIndex < data.users!!.size) {
                                val firstUserLayout = findViewById<QuestionWinnerUserLayout>(R.id.layout_question_winner_user_first)
                                firstUserLayout.showUser(data.users!!.get(mQuestionWinnerIndex))
                            }
                            if (mQuestionWinnerIndex < data.users!!.size - 1) {
                                val secondUserLayout = findViewById<QuestionWinnerUserLayout>(R.id.layout_question_winner_user_second)
                                secondUserLayout.showUser(data.users!!.get(mQuestionWinnerIndex + 1))
                            } else findViewById<View>(R.id.layout_question_winner_user_second).visibility = View.INVISIBLE
                            mQuestionWinnerIndex += 2
                            // Apart from the end based on the user count, the 180 cap stops paging
                            // after at most 90 ticks, about three minutes.
                            if (mQuestionWinnerIndex >= data.users!!.size + 2 || mQuestionWinnerIndex >= 180) {
                                mQuestionWinnerIndex = 0
                                releaseWinnerTimer()
                                // The soft keyboard is closed before leaving, so it is not left
                                // open over the index screen.
                                if (isKeyboardUp) {
                                    inputMethodManager!!.hideSoftInputFromWindow(window.peekDecorView().applicationWindowToken, 0)
                                    isKeyboardUp = false
                                }
                                // Opens the index activity with the current bean and finishes this
                                // one.
                                QuestionIndexActivity.startActivity(this@QuestionLiveMediaActivity, questionIndexBean)
                                finish()
                            }

                        }
                    })
                }
            }, 0, 2000)
        }
    }


    /**
     * Message codes for handleMessage; the first-frame code 143 is written as a literal and
     * differs from all three.
     */
    companion object {
        val LIVE_DOWN_TIME = 1
        val MSG_CLOSE_RESULT = 2
        val ANCHOR_UNLINE = 1000
        private var loadVideoFail = 0

        /**
         * Both starters pass the bean under the extra "questionIndex"; this one uses
         * startActivityForResult with the caller's request code.
         */
        fun startActivity(act: Activity, bean: QuestionIndexBean?, requestCode: Int) {
            val intent = Intent(act, QuestionLiveMediaActivity::class.java)
            intent.putExtra("questionIndex", bean)
            act.startActivityForResult(intent, requestCode)
        }

        fun startActivity(act: Activity, bean: QuestionIndexBean) {
            val intent = Intent(act, QuestionLiveMediaActivity::class.java)
            intent.putExtra("questionIndex", bean)
            act.startActivity(intent)
        }
    }

}
