/*
 * Wires the sign-in dialog's views and click handlers. The one-argument constructor uses the
 * dialog window's decor view as the search root. The two-argument constructor finds each view,
 * stores it in the dialog's fields and routes the sign and close buttons to onSignClick and
 * onCloseClick through debouncing listeners. The seven date widgets are collected into one list in
 * id order. unbind() nulls the fields and detaches both click listeners.
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.index.widget.SignInDateLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  private View signButtonView;
  private View closeButtonView;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    // The decor view spans the whole dialog window, so each id is found wherever the layout places
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_signin_dialog_signin, "field 'btnSigninDialogSignin' and method 'onSignClick'");
    target.btnSigninDialogSignin = Utils.castView(view, R.id.btn_signin_dialog_signin, "field 'btnSigninDialogSignin'", Button.class);
    // Kept so unbind() can remove the listener from this exact view.
    signButtonView = view;
    // Debouncing ignores further clicks until the main thread runs its re-enable step, so a quick
    // double tap calls onSignClick once and sends one check-in request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_signin_dialog_close, "field 'ivSigninDialogClose' and method 'onCloseClick'");
    target.ivSigninDialogClose = Utils.castView(view, R.id.iv_signin_dialog_close, "field 'ivSigninDialogClose'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.tvSigninDialogSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_signin_dialog_subtitle, "field 'tvSigninDialogSubtitle'", TextView.class);
    // Order matters: list index i holds widget date_(i+1), which is how bindStatus and showSignIn
    // index into it.
    target.widgetSigninDialogDates = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_1, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_2, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_3, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_4, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_5, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_6, "field 'widgetSigninDialogDates'", SignInDateLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.widget_signin_dialog_date_7, "field 'widgetSigninDialogDates'", SignInDateLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    // Calling unbind() twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSigninDialogSignin = null;
    target.ivSigninDialogClose = null;
    target.tvSigninDialogSubtitle = null;
    target.widgetSigninDialogDates = null;

    // Removing the listeners drops their reference to the dialog.
    signButtonView.setOnClickListener(null);
    signButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
