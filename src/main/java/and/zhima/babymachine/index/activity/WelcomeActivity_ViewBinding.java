/*
 * Binds WelcomeActivity's welcomeImage field to the welcome_ad view, which must be an ImageView.
 * The one-argument constructor looks it up under the window decor view. unbind nulls the field and
 * throws if called a second time.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Lookup fails with an exception when the id is absent from the layout or is not an ImageView.
    target.welcomeImage = Utils.findRequiredViewAsType(source, R.id.welcome_ad, "field 'welcomeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeImage = null;
  }
}
