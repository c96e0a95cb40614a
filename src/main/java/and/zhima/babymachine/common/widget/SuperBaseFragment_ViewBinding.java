/*
 * Connects SuperBaseFragment's loading-layout field to its view. The constructor looks up
 * loading_pager in the given root view and stores it in the fragment. unbind clears both that
 * field and the held fragment reference.
 */
package and.zhima.babymachine.common.widget;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuperBaseFragment_ViewBinding implements Unbinder {
  private SuperBaseFragment target;

  @UiThread
  public SuperBaseFragment_ViewBinding(SuperBaseFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_pager, "field 'mLoadingLayout'", SuperLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperBaseFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
  }
}
