/*
 * Binds GrabResultFailDialog's two buttons, close icon and credits text by id, and routes
 * debounced close clicks to onCloseClick. unbind clears those fields and removes the close
 * listener, and it may be called only once.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 抓娃娃失败
 *
 */
public class GrabResultFailDialog_ViewBinding implements Unbinder {
  private GrabResultFailDialog target;

  /**
   * Only the close icon gets a listener here, because the retry and help buttons receive theirs
   * from the dialog's setters.
   */
  private View viewClose;

  @UiThread
  public GrabResultFailDialog_ViewBinding(GrabResultFailDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's layout must already be
    // in the window when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabResultFailDialog_ViewBinding(final GrabResultFailDialog target, View source) {
    this.target = target;

    View view;
    target.btnLiveDialogFailAgain = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_fail_again, "field 'btnLiveDialogFailAgain'", Button.class);
    target.btnLiveDialogFailHelp = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_fail_help, "field 'btnLiveDialogFailHelp'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_grab_fail_dialog_close, "field 'mIvGrabFailDialogClose' and method 'onCloseClick'");
    target.mIvGrabFailDialogClose = Utils.castView(view, R.id.iv_grab_fail_dialog_close, "field 'mIvGrabFailDialogClose'", ImageView.class);
    viewClose = view;
    // Debounced, so a quick double tap posts "dropOccupyGame" and dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.mTvGrabFailResultCredits = Utils.findRequiredViewAsType(source, R.id.tv_grab_fail_result_credits, "field 'mTvGrabFailResultCredits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabResultFailDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLiveDialogFailAgain = null;
    target.btnLiveDialogFailHelp = null;
    target.mIvGrabFailDialogClose = null;
    target.mTvGrabFailResultCredits = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
