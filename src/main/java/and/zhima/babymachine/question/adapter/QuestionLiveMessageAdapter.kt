/*
 * Shows live chat messages, one coloured line per item. onCreateViewHolder inflates the row into a
 * Holder that keeps only the root view. onBindViewHolder reads the item from the base adapter's
 * items list, joins the nickname and the message with a space, and sets two foreground colour
 * spans before putting the text on the row's TextView.
 */
package and.zhima.babymachine.question.adapter

import and.zhima.babymachine.R
import and.zhima.babymachine.base.adapter.BaseRecyclerAdapter
import and.zhima.babymachine.common.listener.OnItemClickListener
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean
import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class QuestionLiveMessageAdapter(context: Context, itemClick: OnItemClickListener<OnSendMsgBean>? = null) : BaseRecyclerAdapter<OnSendMsgBean, QuestionLiveMessageAdapter.Holder>(context, itemClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionLiveMessageAdapter.Holder {
        val view = inflater.inflate(R.layout.item_question_live_message, parent,
                false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: QuestionLiveMessageAdapter.Holder, position: Int) {
        val authorName = items[position].fromNickname
        val content = items[position].msg
        val msgStr = "$authorName $content"
        val ssb = SpannableString(msgStr)
        val nameSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.color_ffd88c, context.theme))
        // The nickname span covers only the name's characters. For nickname "Tom" and message
        // "hi", the text "Tom hi" gets the name colour on indices 0 to 3.
        ssb.setSpan(nameSpan, 0, authorName!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //组合空格和内容之前颜色一致的做法
        val contentSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, android.R.color.white, context.theme))
        // In the same example, indices 3 to 6 (the space plus "hi") turn white, so the separator
        // takes the content colour rather than the name colour.
        ssb.setSpan(contentSpan, authorName.length, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        holder.contentView.findViewById<TextView>(R.id.tv_item_question_live_message_from_content).text = ssb
    }

    inner class Holder(var contentView: View) : RecyclerView.ViewHolder(contentView)

}
