/*
 * Looks up the five views of the confirm dialog layout inside a given root view and stores them in
 * the builder's fields; unbind() later nulls those fields so the builder no longer holds the
 * views.
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfirmDialgBuilder_ViewBinding implements Unbinder {
  private ConfirmDialgBuilder target;

  @UiThread
  public ConfirmDialgBuilder_ViewBinding(ConfirmDialgBuilder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type, so a layout lacking
    // any of these views fails at construction.
    target.tvConfirmDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_dialog_title, "field 'tvConfirmDialogTitle'", TextView.class);
    target.tvConfirmDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_confirm_dialog_message, "field 'tvConfirmDialogMessage'", TextView.class);
    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", Button.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialgBuilder target = this.target;
    // A second unbind() throws; target is cleared first so that this check holds on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmDialogTitle = null;
    target.tvConfirmDialogMessage = null;
    target.negative = null;
    target.positive = null;
    target.parentPanel = null;
  }
}
