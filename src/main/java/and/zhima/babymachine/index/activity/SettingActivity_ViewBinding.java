/*
 * Connects SettingActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id and casts it into the matching field. For the
 * seven clickable ids it also installs a debouncing listener that forwards to the activity's
 * onClick. It keeps its own references to those seven views so unbind can detach their listeners
 * and then clear all nine fields and the target.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that it has already
   * run.
   */
  private SettingActivity target;

  /**
   * These seven fields exist so unbind can remove the click listeners; ry_topbar_left has no
   * activity field, so viewTopbarLeft is its only reference here.
   */
  private View viewSettingAddress;

  private View viewSettingQuestion;

  private View viewSettingAbout;

  private View viewSettingLogout;

  private View viewSettingCustomer;

  private View viewSettingInvite;

  private View viewTopbarLeft;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set when this is
    // called; a missing view makes the lookup throw, and the description string names the field or
    // method that needed it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field, kept for unbind, then given a
    // listener that passes the clicked view to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_setting_address, "field 'tvSettingAddress' and method 'onClick'");
    target.tvSettingAddress = Utils.castView(view, R.id.tv_setting_address, "field 'tvSettingAddress'", TextView.class);
    viewSettingAddress = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap does not, for example, send two logout requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_question, "field 'tvSettingQuestion' and method 'onClick'");
    target.tvSettingQuestion = Utils.castView(view, R.id.tv_setting_question, "field 'tvSettingQuestion'", TextView.class);
    viewSettingQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Label-only views get a typed lookup with no listener; clicks for the About row come from its
    // RelativeLayout below.
    target.tvSettingAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_setting_about, "field 'rySettingAbout' and method 'onClick'");
    target.rySettingAbout = Utils.castView(view, R.id.ry_setting_about, "field 'rySettingAbout'", RelativeLayout.class);
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_logout, "field 'btnSettingLogout' and method 'onClick'");
    target.btnSettingLogout = Utils.castView(view, R.id.btn_setting_logout, "field 'btnSettingLogout'", Button.class);
    viewSettingLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSettingCustomer = Utils.findRequiredViewAsType(source, R.id.tv_setting_customer, "field 'tvSettingCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_setting_customer, "field 'rySettingCustomer' and method 'onClick'");
    target.rySettingCustomer = Utils.castView(view, R.id.ry_setting_customer, "field 'rySettingCustomer'", RelativeLayout.class);
    viewSettingCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSettingInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_setting_invite_num, "field 'mTvSettingInviteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_setting_invite, "field 'mRySettingInvite' and method 'onClick'");
    target.mRySettingInvite = Utils.castView(view, R.id.ry_setting_invite, "field 'mRySettingInvite'", RelativeLayout.class);
    viewSettingInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top-bar back area is found but not stored on the target; it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.ry_topbar_left, "method 'onClick'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbind.
    target.tvSettingAddress = null;
    target.tvSettingQuestion = null;
    target.tvSettingAbout = null;
    target.rySettingAbout = null;
    target.btnSettingLogout = null;
    target.tvSettingCustomer = null;
    target.rySettingCustomer = null;
    target.mTvSettingInviteNum = null;
    target.mRySettingInvite = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    viewSettingAddress.setOnClickListener(null);
    viewSettingAddress = null;
    viewSettingQuestion.setOnClickListener(null);
    viewSettingQuestion = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingLogout.setOnClickListener(null);
    viewSettingLogout = null;
    viewSettingCustomer.setOnClickListener(null);
    viewSettingCustomer = null;
    viewSettingInvite.setOnClickListener(null);
    viewSettingInvite = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
