/*
 * Binds CustomerActivity's phone text view and routes clicks on it to callPhone and clicks on the
 * top bar back area to onBackClick. unbind clears the field and both listeners, and it may run
 * only once.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  private View customerPhoneView;

  private View backView;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is kept in
    // customerPhoneView for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone' and method 'callPhone'");
    target.tvCustomerPhone = Utils.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    customerPhoneView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap opens only one call dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_topbar_left, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerPhone = null;

    // The anonymous listeners hold the activity through the final target, so they are removed
    // here; otherwise these views could still call into it after unbind.
    customerPhoneView.setOnClickListener(null);
    customerPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
