/*
 * Wires SystemInfoActivity to its layout by looking up the list and the loading view from a root
 * view and storing them in the activity's fields. It also attaches a debounced click listener to
 * the top-bar back button that calls onBackClick. The one-argument constructor uses the window's
 * decor view as the root. unbind clears the fields and the listener.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshListView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.efeizao.feizao.ui.LoadingProgress;

public class SystemInfoActivity_ViewBinding implements Unbinder {
  private SystemInfoActivity target;

  private View viewTopbarLeft;

  @UiThread
  public SystemInfoActivity_ViewBinding(SystemInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemInfoActivity_ViewBinding(final SystemInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ptrInfoListview = Utils.findRequiredViewAsType(source, R.id.ptr_info_listview, "field 'ptrInfoListview'", PullToRefreshListView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LoadingProgress.class);
    // The view is kept so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.ry_topbar_left, "method 'onBackClick'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemInfoActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrInfoListview = null;
    target.progress = null;

    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
