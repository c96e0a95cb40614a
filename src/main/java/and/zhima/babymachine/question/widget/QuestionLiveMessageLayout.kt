/*
 * Chat panel for a live question session: it inflates a layout with a message list, an input field
 * and a send button, then wires their listeners. Typing is allowed only when UserInfoConfig
 * reports a bound mobile number; otherwise a bind-phone dialog is shown. Sending posts a SEND_MSG
 * Message on the shared MessageBus and clears the field, while received messages come in through
 * updateList, which appends them and scrolls to the newest. The listViewVisible flag is shared
 * state that the click, focus and setter paths all use to show or hide the list.
 */
package and.zhima.babymachine.question.widget

import and.zhima.babymachine.R
import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.question.adapter.QuestionLiveMessageAdapter
import and.zhima.babymachine.question.model.QuestionMessageContent
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean
import and.zhima.babymachine.question.widget.dialog.BindPhoneDialog

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import kotlinx.android.synthetic.main.include_question_live_message.view.*

import tv.zenlemex.baselib.message.MessageBus
import tv.zenlemex.baselib.message.Message
import tv.zenlemex.baselib.message.MessageBusImpl

class QuestionLiveMessageLayout
/**
 * 在 xml 布局文件中使用该类时会调用这个构造方法
 */
@JvmOverloads
constructor(var mContext: Context, attr: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(mContext, attr, defStyle), View.OnClickListener {

    private var adapter: QuestionLiveMessageAdapter? = null

    private var bindPhoneDialog: BindPhoneDialog? = null

    // Remembered visibility of the message list; starts true in init and is reapplied each time
    // the input is clicked or gains focus.
    private var listViewVisible: Boolean = false
    var mInflater: LayoutInflater? = null
    private var contentView: View? = null

    //输入软键盘管理类
    private var inputManager: InputMethodManager? = null
    private var messageHelper: MessageBus? = null


    init {
        this.listViewVisible = true
        mInflater = LayoutInflater.from(mContext)
        // Inflated without a parent and attached at the addView below; the synthetic view
        // references used in addListener and initData only resolve after that, so those calls must
        // stay after addView.
        contentView = mInflater!!.inflate(R.layout.include_question_live_message, null)
        inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        messageHelper = MessageBusImpl.getInstance()
        this.addView(contentView)
        addListener()
        initData()
    }

    fun addListener() {
        adapter = QuestionLiveMessageAdapter(mContext, null)
        rlv_question_live_message.setAdapter(adapter)
        et_question_live_input_message.setOnClickListener {
            if (UserInfoConfig.getInstance().isBindMobile) {
                // Focus, list visibility and the keyboard are applied 100 ms after the click, on a
                // later pass of the view's message queue.
                postDelayed({
                    et_question_live_input_message.requestFocus()
                    if (listViewVisible) {
                        rlv_question_live_message.setVisibility(View.VISIBLE)
                    } else {
                        rlv_question_live_message.setVisibility(View.GONE)
                    }
                    inputManager!!.showSoftInput(et_question_live_input_message, 0)
                }, 100)

            } else {
                showBindPhoneDialog()
            }
        }

        // Gaining focus repeats the click logic but toggles the keyboard instead of calling
        // showSoftInput; losing focus does nothing.
        et_question_live_input_message.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) return@OnFocusChangeListener
            if (UserInfoConfig.getInstance().isBindMobile) {
                et_question_live_input_message.requestFocus()
                if (listViewVisible) {
                    rlv_question_live_message.setVisibility(View.VISIBLE)
                } else {
                    rlv_question_live_message.setVisibility(View.GONE)
                }
                inputManager!!.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

            } else {
                showBindPhoneDialog()
            }
        })

    }

    // A dialog that is still showing is dismissed first; a previous dialog that is not showing is
    // simply replaced. Either way a new dialog is created, prepared and shown.
    private fun showBindPhoneDialog() {
        if (bindPhoneDialog != null) {
            if (bindPhoneDialog!!.isShowing) {
                bindPhoneDialog!!.dismiss()
                bindPhoneDialog = null
            }
        }

        bindPhoneDialog = BindPhoneDialog.initDialog(mContext)
        bindPhoneDialog!!.prepare()
        bindPhoneDialog!!.show()
    }

    fun initData() {
        btn_question_live_message_send.setOnClickListener(this)
        et_question_live_input_message.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME send action is handled and consumed, even when the text is empty;
                // any other action returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    var sendMsg = et_question_live_input_message.getText().toString()
                    // Empty input is not posted; text made only of spaces is posted as it is.
                    if (sendMsg.length > 0) {
                        val message = Message(QuestionMessageContent.SEND_MSG, sendMsg, null)
                        // The list is not updated here; it only grows when updateList is called
                        // with a bean.
                        messageHelper!!.post(message)
                        et_question_live_input_message.setText("")
                    }
                    return true
                }
                return false
            }
        })
    }

    // A null bean is ignored.
    fun updateList(bean: OnSendMsgBean?) {
        if (bean != null) {
            adapter!!.addItem(bean)
            // Scrolls to the last position, items.size - 1, for example position 2 when the
            // adapter holds three items after the add.
            rlv_question_live_message.smoothScrollToPosition(adapter!!.items.size - 1)
        }
    }


    override fun onClick(view: View?) {
        // Same send rule as the editor action: non-empty text is posted on the bus, then the field
        // is cleared.
        when (view!!.id) {
            R.id.btn_question_live_message_send -> {
                var sendMsg = et_question_live_input_message.getText().toString()
                if (sendMsg.length > 0) {
                    val message = Message(QuestionMessageContent.SEND_MSG, sendMsg, null)
                    messageHelper!!.post(message)
                    et_question_live_input_message.setText("")
                }
            }
        }
    }

    /**
     * 释放绑定手机号的弹框
     */
    fun releaseBindPhoneDialog() {
        if (bindPhoneDialog != null) {
            // Uses cancel here, whereas showBindPhoneDialog uses dismiss when replacing a visible
            // dialog.
            bindPhoneDialog!!.cancel()
            bindPhoneDialog = null
        }

    }


    // Takes effect at once and is stored, so later clicks or focus changes on the input keep the
    // same choice.
    fun setListViewVisible(listViewVisible: Boolean) {
        this.listViewVisible = listViewVisible
        if (listViewVisible) {
            rlv_question_live_message.setVisibility(View.VISIBLE)
        } else {
            rlv_question_live_message.setVisibility(View.GONE)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the dialog when the panel leaves the window, so a dialog built on mContext does
        // not stay open without it.
        releaseBindPhoneDialog()
    }

}
