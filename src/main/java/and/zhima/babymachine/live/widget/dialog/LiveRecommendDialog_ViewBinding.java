/*
 * Connects the four bound fields of LiveRecommendDialog to views in its layout and clears them
 * again on unbind. Utils.findRequiredViewAsType throws when an id is absent or the view has
 * another type, so the layout must hold all four views with the declared classes.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveRecommendDialog_ViewBinding implements Unbinder {
  private LiveRecommendDialog target;

  @UiThread
  public LiveRecommendDialog_ViewBinding(LiveRecommendDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRecommendDialog_ViewBinding(LiveRecommendDialog target, View source) {
    this.target = target;

    target.rlvLiveRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_live_recommend, "field 'rlvLiveRecommend'", RecyclerView.class);
    target.sryLiveRecommend = Utils.findRequiredViewAsType(source, R.id.sry_live_recommend, "field 'sryLiveRecommend'", SmartRefreshLayout.class);
    target.slyLiveRecommend = Utils.findRequiredViewAsType(source, R.id.sly_live_recommend, "field 'slyLiveRecommend'", SuperLoadingLayout.class);
    target.tvLiveRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_live_recommend_count, "field 'tvLiveRecommendCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecommendDialog target = this.target;
    // Unbinding twice throws, since the first call clears target; the fields are nulled so the
    // dialog no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLiveRecommend = null;
    target.sryLiveRecommend = null;
    target.slyLiveRecommend = null;
    target.tvLiveRecommendCount = null;
  }
}
