/*
 * Binds GrabResultSuccDialog's content text, three buttons, head image and close icon by id, and
 * sends debounced close clicks to onCloseClick. The retry, "my baby" and share buttons get their
 * listeners from the dialog itself, so only the close icon is kept here for unbind. unbind clears
 * every bound field and removes that listener, and it throws if run a second time.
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
 * 抓娃娃成功
 *
 */
public class GrabResultSuccDialog_ViewBinding implements Unbinder {
  private GrabResultSuccDialog target;

  private View viewClose;

  @UiThread
  public GrabResultSuccDialog_ViewBinding(GrabResultSuccDialog target) {
    // Uses the window decor view as the root, so every id must be present in the layout set on the
    // dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabResultSuccDialog_ViewBinding(final GrabResultSuccDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, and the message names
    // the field.
    target.tvLiveDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_live_dialog_content, "field 'tvLiveDialogContent'", TextView.class);
    target.btnLiveDialogSuccAgain = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_succ_again, "field 'btnLiveDialogSuccAgain'", Button.class);
    target.btnLiveDialogSuccMyBaby = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_succ_my_baby, "field 'btnLiveDialogSuccMyBaby'", Button.class);
    target.btnLiveDialogSuccShare = Utils.findRequiredViewAsType(source, R.id.btn_live_dialog_succ_share, "field 'btnLiveDialogSuccShare'", Button.class);
    target.ivLiveDialogHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_live_dialog_headpic, "field 'ivLiveDialogHeadpic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_grab_succ_dialog_close, "field 'mIvGrabSuccDialogClose' and method 'onCloseClick'");
    target.mIvGrabSuccDialogClose = Utils.castView(view, R.id.iv_grab_succ_dialog_close, "field 'mIvGrabSuccDialogClose'", ImageView.class);
    viewClose = view;
    // Debounced, so repeated fast taps post "dropOccupyGame" and dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the null check and the clearing work on
    // the same reference.
    GrabResultSuccDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveDialogContent = null;
    target.btnLiveDialogSuccAgain = null;
    target.btnLiveDialogSuccMyBaby = null;
    target.btnLiveDialogSuccShare = null;
    target.ivLiveDialogHeadpic = null;
    target.mIvGrabSuccDialogClose = null;

    // Removes the listener so the close icon no longer holds the dialog through the anonymous
    // class.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
