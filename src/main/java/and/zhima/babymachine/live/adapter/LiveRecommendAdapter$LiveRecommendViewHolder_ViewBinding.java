/*
 * Wires a LiveRecommendViewHolder to the views inside its item layout. The constructor looks up
 * the head picture image and the status text by id and stores them in the holder's fields. unbind
 * later clears both fields and the stored holder.
 */
package and.zhima.babymachine.live.adapter;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveRecommendAdapter$LiveRecommendViewHolder_ViewBinding implements Unbinder {
    private LiveRecommendAdapter.LiveRecommendViewHolder target;

    @UiThread
    public LiveRecommendAdapter$LiveRecommendViewHolder_ViewBinding(LiveRecommendAdapter.LiveRecommendViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // belongs to another view type, so the layout and these fields must change together.
        target.ivItemLiveRecommendHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_item_live_recommend_headpic, "field 'ivItemLiveRecommendHeadpic'", ImageView.class);
        target.tvItemLiveRecommendStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_live_recommend_status, "field 'tvItemLiveRecommendStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRecommendAdapter.LiveRecommendViewHolder target = this.target;
        // A second call to unbind throws, because the first call already set the stored holder to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemLiveRecommendHeadpic = null;
        target.tvItemLiveRecommendStatus = null;
    }
}
