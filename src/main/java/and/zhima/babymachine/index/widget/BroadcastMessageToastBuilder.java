/*
 * Shows a short toast near the top-left corner with a broadcast message's head picture and its
 * nickname followed by a fixed string resource. Call setMessage and then show; the toast and its
 * view are built on the first show that has a message and reused afterwards, so later shows only
 * refresh the image and text. cancel hides the current toast if one has been built.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.model.BroadcastMessageBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;

/**
 * 公共系统消息 toast
 */
public class BroadcastMessageToastBuilder {

    private Context context;
    private View view;

    @BindView(R.id.iv_common_system_message_toast_headpic)
    ImageView ivCommonSystemMessageToastHeadpic;

    @BindView(R.id.tv_common_system_message_toast_content)
    TextView tvCommonSystemMessageToastContent;

    private Toast toast;

    /**
     * show does nothing while this is null, and it is read at each show, so set it before the next
     * call.
     */
    public BroadcastMessageBean message;


    public BroadcastMessageToastBuilder(@NonNull Context context) {
        this.context = context;
    }

    public BroadcastMessageToastBuilder setMessage(BroadcastMessageBean message) {
        this.message = message;
        return this;
    }


    public BroadcastMessageToastBuilder show() {
        if (message != null) {
            // ButterKnife.bind needs the inflated view, so the two bound fields stay null until
            // this block has run.
            if (toast == null) {
                toast = new Toast(FeizaoApp.mContext);
                view = LayoutInflater.from(this.context).inflate(R.layout.toast_common_system_message_layout, null);
                toast.setView(view);
                ButterKnife.bind(this, view);
                // The offsets are 40 px right and 174 px down from the top-left corner.
                toast.setGravity(Gravity.TOP | Gravity.LEFT, 40, 174);
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            ImageLoader.getInstance().display(FeizaoApp.mContext, ivCommonSystemMessageToastHeadpic, message.getHeadPic());
            String nickName = message.getNickName();

            // Nicknames of ten or more characters keep only their first ten, so a 12-character
            // name loses its last two.
            if (nickName.length() >= 10) {
                tvCommonSystemMessageToastContent.setText(nickName.subSequence(0, 10) + FeizaoApp.mContext.getString(R.string.index_broadcast_message));
            } else {
                tvCommonSystemMessageToastContent.setText(nickName + FeizaoApp.mContext.getString(R.string.index_broadcast_message));
            }

            showToast();

            Logger.d("BroadcastMessageToastBuilder", message.getNickName() + "  " + System.currentTimeMillis());
        }

        return this;
    }

    private void showToast() {
        if (toast != null) {
            toast.show();
        }
    }


    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
