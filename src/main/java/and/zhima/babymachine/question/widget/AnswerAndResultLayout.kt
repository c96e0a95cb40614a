/*
 * A quiz panel that shows one question at a time. answer() shows the question text and up to three
 * radio options, and starts a countdown. The first checked option locks all the buttons and posts
 * ANSWER_QUESTION with the option index on the message bus. answerResult() swaps the options for
 * per-option count bars and a right/wrong image. mCheck is the shared state: onCheckedChanged sets
 * it, answer() resets it, and the result methods read it. answer() should therefore run for a
 * question before answerResult(), or a stale choice is scored. If the countdown reaches zero, the
 * whole panel hides itself.
 */
package and.zhima.babymachine.question.widget

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import and.zhima.babymachine.R
import and.zhima.babymachine.question.model.QuestionMessageContent
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean
import com.efeizao.feizao.common.Utils
import tv.zenlemex.baselib.message.MessageBus
import tv.zenlemex.baselib.message.Message
import tv.zenlemex.baselib.message.MessageBusImpl

/**
 * Registers itself as the checked-change listener of the three option buttons, so all choices go
 * through onCheckedChanged.
 */
class AnswerAndResultLayout @JvmOverloads constructor(var mContext: Context, attr: AttributeSet? = null, def: Int = 0) : RelativeLayout(mContext, attr, def), CompoundButton.OnCheckedChangeListener {

    /**
     * Index of the user's choice for the current question, 0 to 2, or -1 while nothing is chosen.
     * Only a value other than -1 is posted.
     */
    var mCheck = -1

    /** 本题的答题秒数 */
    var mTime = 10

    var mInflater:LayoutInflater?=null;
    var mContentView: View? = null

    /**
     * Process-wide bus from MessageBusImpl.getInstance(), used only to post the chosen answer.
     */
    var messageHelper: MessageBus?=null;

    /**
     * The inflated view must be added before initData() and addListener(), because they look up
     * children with findViewById on this layout. Before addView those lookups find nothing and the
     * calls on them throw. Inflating with a null root drops the XML root's layout params, so
     * addView uses RelativeLayout's default wrap_content params.
     */
    init {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContentView= mInflater!!.inflate(R.layout.include_answer_and_result_layout,null);
        messageHelper=MessageBusImpl.getInstance();
        this.addView(mContentView);
        initData();
        addListener();
    }

    fun getCheck(): Int {
        return this.mCheck
    }

    fun setCheck(check: Int) {
        this.mCheck = check
    }

    /**
     * The callback fires for unchecking as well as checking, so only isChecked events count.
     * Disabling all three buttons makes the first choice final until answer() re-enables them. The
     * index is posted as a string, e.g. option 1 becomes "1".
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (button == this.findViewById<RadioButton>(R.id.rb_answer_option_0)) {
                this.mCheck = 0
            } else if (button == this.findViewById<RadioButton>(R.id.rb_answer_option_1)) {
                this.mCheck = 1
            } else if (button == this.findViewById<RadioButton>(R.id.rb_answer_option_2)) {
                this.mCheck = 2
            }
            this.findViewById<RadioButton>(R.id.rb_answer_option_0).isEnabled = false
            this.findViewById<RadioButton>(R.id.rb_answer_option_1).isEnabled = false
            this.findViewById<RadioButton>(R.id.rb_answer_option_2).isEnabled = false
            if (mCheck != -1) {
                val message = Message(QuestionMessageContent.ANSWER_QUESTION, mCheck.toString(), null)
                messageHelper!!.post(message)
            }
        }
    }

    /**
     * Wires the countdown tick callback and the three option buttons. It runs once, from init.
     */
    fun addListener() {
        // Progress counts down from 100, as set in answer(). The label shows the seconds left of
        // mTime, rounded up, e.g. progress 70 of 20 s shows "14".
        this.mContentView!!.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setCountdownProgressListener(0) { max, progress ->
            this@AnswerAndResultLayout.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setText(((progress * mTime + 99) / 100).toString())
            // A timeout hides the timer and the whole panel without posting any answer. The
            // panel's setVisibility(GONE) override then calls stop() a second time, which this
            // path also relies on.
            if (progress <= 0) {
                this@AnswerAndResultLayout.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).stop()
                this@AnswerAndResultLayout.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setVisibility(View.GONE)
                this@AnswerAndResultLayout.findViewById<ImageView>(R.id.iv_dialog_answer_status).setImageLevel(0)
                this@AnswerAndResultLayout.setVisibility(View.GONE)
            }
        }
        this.findViewById<RadioButton>(R.id.rb_answer_option_0).setOnCheckedChangeListener(this)
        this.findViewById<RadioButton>(R.id.rb_answer_option_1).setOnCheckedChangeListener(this)
        this.findViewById<RadioButton>(R.id.rb_answer_option_2).setOnCheckedChangeListener(this)
    }


    /**
     * Only sets up the countdown's look. Question content arrives later through answer().
     */
    fun initData() {
        initCircleTime()
    }

    /**
     * 初始化圆形倒计时控件
     */
    fun initCircleTime() {
        // The ring counts back from full, drawn 5 dp wide over a white inner circle.
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setInCircleColor(ResourcesCompat.getColor(mContext.getResources(), android.R.color.white, mContext.getTheme()))
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setProgressColor(ResourcesCompat.getColor(mContext.getResources(),R.color.color_ed4aff, mContext.getTheme()))
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setProgressLineWidth(Utils.dpToPx(5.0f))
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setProgressType(RoundProgressView.ProgressType.COUNT_BACK)

    }

    /**
     * Resets the panel for a new question. With canAnswer false, the options are shown but
     * disabled, so no answer can be posted.
     */
    fun answer(bean: OnUpdateQuestionBean, canAnswer: Boolean) {
        // clearCheck unchecks the previous choice. The resulting callback has isChecked false and
        // is ignored, so no answer is posted here. mCheck is then reset by hand.
        this.findViewById<RadioGroup>(R.id.rg_answer_options).clearCheck()
        mCheck = -1
        // The full time and 100 match the label a tick at progress 100 would show, so the view is
        // right before the first tick.
        mTime = bean.time
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setText(mTime.toString())
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setProgress(100)
        // bean.time is in seconds, e.g. 10 becomes 10000 ms for the countdown.
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setTimeMillis((bean.time * 1000).toLong())
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).restart()
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setVisibility(View.VISIBLE)
        this.findViewById<ImageView>(R.id.iv_dialog_answer_status).setVisibility(View.GONE)
        this.findViewById<TextView>(R.id.tv_answer_question_content).setText(bean.content)
        this.findViewById<RadioGroup>(R.id.rg_answer_options).setVisibility(View.VISIBLE)
        this.findViewById<LinearLayout>(R.id.ly_question_live_answer_result).setVisibility(View.GONE)
        // The index is zero-based, so index 2 of total 5 shows "3/5".
        this.findViewById<TextView>(R.id.tv_dialog_answer_page).setText((bean.index + 1).toString() + "/" + bean.total)
        // Only the first three options have buttons. A button with no matching option is hidden.
        for (index in bean.options!!.indices) {
            when (index) {
                0 -> this.findViewById<RadioButton>(R.id.rb_answer_option_0).setText(bean.options!![index])
                1 -> this.findViewById<RadioButton>(R.id.rb_answer_option_1).setText(bean.options!![index])
                2 -> this.findViewById<RadioButton>(R.id.rb_answer_option_2).setText(bean.options!![index])
            }
        }
        // Treats every child of the group as an option button, so enabling and hiding follow child
        // order.
        for (index in 0 until this.findViewById<RadioGroup>(R.id.rg_answer_options).childCount) {
            this.findViewById<RadioGroup>(R.id.rg_answer_options).getChildAt(index).isEnabled = canAnswer
            this.findViewById<RadioGroup>(R.id.rg_answer_options).getChildAt(index).visibility = if (index < bean.options!!.size) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the answer statistics for a question and whether mCheck matched the right option.
     * totalNum is the denominator for all bars.
     */
    fun answerResult(bean: OnQuestionResultBean, totalNum: Long) {
        this.findViewById<TextView>(R.id.tv_answer_question_content).setText(bean.content)
        var totalCount = totalNum
        // A non-positive total falls back to the sum of the option counts, e.g. counts 3, 5 and 2
        // give 10. If that sum is still 0, it becomes 1, so every bar gets a non-zero max.
        if (totalCount <= 0) {
            totalCount = 0
            for (answer in bean.optionsResult!!) {
                totalCount = totalCount + answer.count
            }
        }
        if (totalCount <= 0)
            totalCount = 1
        // Image level 1 marks a correct choice, level 2 anything else. A user who chose nothing
        // (mCheck -1) gets level 2 unless rightOption is also -1.
        if (mCheck == bean.rightOption) {
            this.findViewById<ImageView>(R.id.iv_dialog_answer_status).setImageLevel(1)
        } else {
            this.findViewById<ImageView>(R.id.iv_dialog_answer_status).setImageLevel(2)
        }
        // Stopping the countdown keeps its zero-progress callback from hiding the result panel
        // later.
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).stop()
        this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).setVisibility(View.GONE)
        this.findViewById<ImageView>(R.id.iv_dialog_answer_status).setVisibility(View.VISIBLE)
        this.findViewById<RadioGroup>(R.id.rg_answer_options).setVisibility(View.GONE)
        this.findViewById<LinearLayout>(R.id.ly_question_live_answer_result).setVisibility(View.VISIBLE)
        this.findViewById<TextView>(R.id.tv_dialog_answer_page).setText((bean.index + 1).toString() + "/" + bean.total)
        updateResult(bean, totalCount)

    }

    /**
     * First marks each option result in the bean itself: 1 for the right option, 2 for the user's
     * wrong pick, 0 otherwise. For example, rightOption 1 and mCheck 2 give markings 0, 1, 2. With
     * a correct pick, only the right option is marked.
     */
    private fun updateResult(bean: OnQuestionResultBean, totalCount: Long) {
        var checkColor: Int = 0
        var textColor: Int = 0
        // All bars share one max, so each bar's length shows that option's share of the total.
        this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_0).setMaxCount(totalCount)
        this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_1).setMaxCount(totalCount)
        this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_2).setMaxCount(totalCount)
        for (i in bean.optionsResult!!.indices) {
            if (bean.rightOption == i) {
                bean.optionsResult!![i].answer = 1
            } else if (mCheck != bean.rightOption && mCheck == i) {
                bean.optionsResult!![i].answer = 2
            } else {
                bean.optionsResult!![i].answer = 0
            }
        }
        // A row with no result is hidden.
        intArrayOf(R.id.lpv_quesiton_live_answer_option_0, R.id.lpv_quesiton_live_answer_option_1, R.id.lpv_quesiton_live_answer_option_2).forEachIndexed { i, id -> (this.findViewById<View>(id).parent as View).visibility = if (i < bean.optionsResult!!.size) View.VISIBLE else View.GONE }
        for (index in bean.optionsResult!!.indices) {
            val answer = bean.optionsResult!![index]
            val content = answer.count.toString()
            val option = answer.option
            // Maps the marking to a bar color and a label color. Unknown values look the same as
            // 0.
            when (answer.answer) {
                0 -> {
                    checkColor = R.color.color_e5e5e5
                    textColor = R.color.color_666666
                }

                1 -> {
                    textColor = R.color.color_333333
                    checkColor = R.color.color_a4d339
                }

                2 -> {
                    textColor = android.R.color.white
                    checkColor = R.color.color_fc6c49
                }

                else -> {
                    checkColor = R.color.color_e5e5e5
                    textColor = R.color.color_666666
                }
            }
            // Only the first three results have rows. checkColor is passed as a resource id, while
            // the text color is resolved first.
            when (index) {
                0 -> {
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_count_0).setText(content)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_0).setText(option)
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_0).setCurrentCount(answer.count.toLong())
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_0).setCheckColor(checkColor)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_0).setTextColor(ResourcesCompat.getColor(mContext.getResources(), textColor, mContext.getTheme()))
                }

                1 -> {
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_count_1).setText(content)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_1).setText(option)
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_1).setCurrentCount(answer.count.toLong())
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_1).setCheckColor(checkColor)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_1).setTextColor(ResourcesCompat.getColor(mContext.getResources(), textColor, mContext.getTheme()))
                }

                2 -> {
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_count_2).setText(content)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_2).setText(option)
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_2).setCurrentCount(answer.count.toLong())
                    this.findViewById<LinearProgressView>(R.id.lpv_quesiton_live_answer_option_2).setCheckColor(checkColor)
                    this.findViewById<TextView>(R.id.tv_question_live_answer_option_2).setTextColor(ResourcesCompat.getColor(mContext.getResources(), textColor, mContext.getTheme()))
                }
            }
        }

    }

    /**
     * Any hide, whether from callers or from the countdown's own timeout, also stops the
     * countdown, so the timer does not keep ticking while the panel is invisible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (View.GONE == visibility) {
            this.findViewById<RoundProgressView>(R.id.rpg_dialog_answer_down_time).stop()
        }
    }
}
