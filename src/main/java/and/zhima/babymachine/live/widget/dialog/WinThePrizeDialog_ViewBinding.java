/*
 * Binds the pull-to-refresh list and the LoadingProgress view of WinThePrizeDialog by id and
 * clears them on unbind. Both lookups are required and type-checked, so the layout must contain
 * both ids with those classes.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshListView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.efeizao.feizao.ui.LoadingProgress;

public class WinThePrizeDialog_ViewBinding implements Unbinder {
  private WinThePrizeDialog target;

  @UiThread
  public WinThePrizeDialog_ViewBinding(WinThePrizeDialog target) {
    // Uses the dialog window's decor view as root, so binding needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinThePrizeDialog_ViewBinding(WinThePrizeDialog target, View source) {
    this.target = target;

    target.ptlvDialogWinPrize = Utils.findRequiredViewAsType(source, R.id.ptlv_dialog_win_prize, "field 'ptlvDialogWinPrize'", PullToRefreshListView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LoadingProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinThePrizeDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptlvDialogWinPrize = null;
    target.progress = null;
  }
}
