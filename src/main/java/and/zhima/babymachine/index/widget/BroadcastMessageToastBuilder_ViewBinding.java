/*
 * Fills the head picture and content fields of a BroadcastMessageToastBuilder from the toast view
 * passed as source, and nulls them again in unbind.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BroadcastMessageToastBuilder_ViewBinding implements Unbinder {
    private BroadcastMessageToastBuilder target;

    @UiThread
    public BroadcastMessageToastBuilder_ViewBinding(BroadcastMessageToastBuilder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from source or
        // the view is of another type.
        target.ivCommonSystemMessageToastHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_common_system_message_toast_headpic, "field 'ivCommonSystemMessageToastHeadpic'", ImageView.class);
        target.tvCommonSystemMessageToastContent = Utils.findRequiredViewAsType(source, R.id.tv_common_system_message_toast_content, "field 'tvCommonSystemMessageToastContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BroadcastMessageToastBuilder target = this.target;
        // Because target is cleared first, a second unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommonSystemMessageToastHeadpic = null;
        target.tvCommonSystemMessageToastContent = null;
    }
}
