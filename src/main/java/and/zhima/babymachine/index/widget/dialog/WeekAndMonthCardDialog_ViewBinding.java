/*
 * Finds the close icon and the two card widgets in the dialog's views, sends close clicks to
 * onCloseClick through a debouncing listener, and undoes all of it in unbind().
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.index.widget.WeekOrMonthLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeekAndMonthCardDialog_ViewBinding implements Unbinder {
  private WeekAndMonthCardDialog target;

  private View closeButtonView;

  @UiThread
  public WeekAndMonthCardDialog_ViewBinding(WeekAndMonthCardDialog target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekAndMonthCardDialog_ViewBinding(final WeekAndMonthCardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_week_month_dialog_close, "field 'ivWeekMonthDialogClose' and method 'onCloseClick'");
    target.ivWeekMonthDialogClose = Utils.castView(view, R.id.iv_week_month_dialog_close, "field 'ivWeekMonthDialogClose'", ImageView.class);
    // Held only so unbind() can clear this view's listener.
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // List order fixes the index that showCards uses: the first card is at 0 and the second at 1.
    target.wmyAll = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.wmy_first, "field 'wmyAll'", WeekOrMonthLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.wmy_second, "field 'wmyAll'", WeekOrMonthLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekAndMonthCardDialog target = this.target;
    // Calling unbind() twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeekMonthDialogClose = null;
    target.wmyAll = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
