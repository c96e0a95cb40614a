/*
 * Binds LoginActivity's annotated view fields to views in its layout and wires the WeChat button's
 * click to wxOnClick. unbind undoes all of it. The lookups are required lookups that throw when an
 * id is missing, so binding must happen after the activity's content view is set.
 */
package and.zhima.babymachine.user.activity;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View viewBtnLoginWxLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivLoginGameBg = Utils.findRequiredViewAsType(source, R.id.iv_login_game_bg, "field 'ivLoginGameBg'", ImageView.class);
    // The button is looked up once for both the field and the click method. The description string
    // names both in any error.
    view = Utils.findRequiredView(source, R.id.btn_login_wx_login, "field 'btnLoginWxLogin' and method 'wxOnClick'");
    target.btnLoginWxLogin = Utils.castView(view, R.id.btn_login_wx_login, "field 'btnLoginWxLogin'", Button.class);
    viewBtnLoginWxLogin = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach wxOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxOnClick();
      }
    });
    target.cbLoginProtocal = Utils.findRequiredViewAsType(source, R.id.cb_login_protocal, "field 'cbLoginProtocal'", CheckBox.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginGameBg = null;
    target.btnLoginWxLogin = null;
    target.cbLoginProtocal = null;
    target.etAccount = null;
    target.etPwd = null;

    viewBtnLoginWxLogin.setOnClickListener(null);
    viewBtnLoginWxLogin = null;
  }
}
