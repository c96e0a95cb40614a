/*
 * Binds the four view fields of a SystemInfoAdapter.Holder to views found by id inside a list item
 * view, and clears them again on unbind. The constructor must run before the holder's fields are
 * read, and unbind may be called only once.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SystemInfoAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private SystemInfoAdapter.Holder target;

    @UiThread
    public SystemInfoAdapter$Holder_ViewBinding(SystemInfoAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view has another type.
        target.ivSystemInfoHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_system_info_headpic, "field 'ivSystemInfoHeadpic'", ImageView.class);
        target.tvSystemInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_info_title, "field 'tvSystemInfoTitle'", TextView.class);
        target.tvSystemInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_system_info_content, "field 'tvSystemInfoContent'", TextView.class);
        target.tvSystemInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_system_info_time, "field 'tvSystemInfoTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SystemInfoAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSystemInfoHeadpic = null;
        target.tvSystemInfoTitle = null;
        target.tvSystemInfoContent = null;
        target.tvSystemInfoTime = null;
    }
}
