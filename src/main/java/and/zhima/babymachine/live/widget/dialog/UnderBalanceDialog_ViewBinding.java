/*
 * Binds the cancel, recharge and invite buttons of UnderBalanceDialog to their layout ids and
 * releases them on unbind. Each lookup is required, so a layout missing one of the ids fails at
 * bind time rather than later on click.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UnderBalanceDialog_ViewBinding implements Unbinder {
  private UnderBalanceDialog target;

  @UiThread
  public UnderBalanceDialog_ViewBinding(UnderBalanceDialog target) {
    // Searches from the window's decor view, so the layout must already be installed on the
    // dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderBalanceDialog_ViewBinding(UnderBalanceDialog target, View source) {
    this.target = target;

    target.btnLiveDialogUnderBalanceCancel = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_under_balance_cancel, "field 'btnLiveDialogUnderBalanceCancel'", Button.class);
    target.btnLiveDialogUnderBalanceRecharge = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_under_balance_recharge, "field 'btnLiveDialogUnderBalanceRecharge'", Button.class);
    target.btnLiveDialogUnderBalanceInvite = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_under_balance_invite, "field 'btnLiveDialogUnderBalanceInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnderBalanceDialog target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the binding keeps no
    // reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLiveDialogUnderBalanceCancel = null;
    target.btnLiveDialogUnderBalanceRecharge = null;
    target.btnLiveDialogUnderBalanceInvite = null;
  }
}
