/*
 * Binds the four views of a live list card holder: the cover image, the status badge, the name and
 * the price. unbind nulls all four fields and clears the target, so a second call throws.
 * LiveListAdapter.bindItem writes into these fields on every bind.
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

public class LiveListAdapter$Holder_ViewBinding implements Unbinder {
  private LiveListAdapter.Holder target;

  @UiThread
  public LiveListAdapter$Holder_ViewBinding(LiveListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from item_live_list_layout or has another view type.
    target.ivLiveListHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_live_list_headpic, "field 'ivLiveListHeadpic'", ImageView.class);
    target.tvLiveListStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_list_status, "field 'tvLiveListStatus'", TextView.class);
    target.tvLiveListName = Utils.findRequiredViewAsType(source, R.id.tv_live_list_name, "field 'tvLiveListName'", TextView.class);
    target.tvLiveListPrice = Utils.findRequiredViewAsType(source, R.id.tv_live_list_price, "field 'tvLiveListPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLiveListHeadpic = null;
    target.tvLiveListStatus = null;
    target.tvLiveListName = null;
    target.tvLiveListPrice = null;
  }
}
