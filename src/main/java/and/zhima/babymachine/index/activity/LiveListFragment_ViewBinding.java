/*
 * Binds LiveListFragment's list and loading-layout fields from the given root view and clears them
 * again in unbind, which throws IllegalStateException if it is called a second time.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another type, and each names
    // its field in the message.
    target.rlvLiveList = Utils.findRequiredViewAsType(source, R.id.rlv_live_list, "field 'rlvLiveList'", RecyclerView.class);
    target.slyLiveList = Utils.findRequiredViewAsType(source, R.id.sly_live_list, "field 'slyLiveList'", SuperLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLiveList = null;
    target.slyLiveList = null;
  }
}
