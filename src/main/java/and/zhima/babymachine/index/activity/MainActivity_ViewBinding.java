/*
 * Binds MainActivity's views by id and routes clicks on its six clickable images to
 * MainActivity.onClick, then undoes both in unbind. The two-argument constructor looks each view
 * up under the given root and throws, naming the quoted field, if a required view is missing or
 * has the wrong type. It keeps the clickable views so unbind can detach their listeners. The
 * one-argument constructor uses the activity's decor view as the root. Bind on the UI thread and
 * unbind only once, because a second call throws.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.library.bigkoo.convenientbanner.ConvenientBanner;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View topRightSetView;
  private View bottomShopView;
  private View bottomRechargeView;
  private View bottomInfoView;
  private View bottomBabyView;
  private View questionView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the thrown error names if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_main_top_right_set, "field 'ivMainTopRightSet' and method 'onClick'");
    target.ivMainTopRightSet = Utils.castView(view, R.id.iv_main_top_right_set, "field 'ivMainTopRightSet'", ImageView.class);
    topRightSetView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click has
    // been handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.rlMainTopBar = Utils.findRequiredViewAsType(source, R.id.rl_main_top_bar, "field 'rlMainTopBar'", RelativeLayout.class);
    target.bannerMain = Utils.findRequiredViewAsType(source, R.id.banner_main, "field 'bannerMain'", ConvenientBanner.class);
    target.tyMainTab = Utils.findRequiredViewAsType(source, R.id.ty_main_tab, "field 'tyMainTab'", TabLayout.class);
    target.vpMainContent = Utils.findRequiredViewAsType(source, R.id.vp_main_content, "field 'vpMainContent'", ViewPager.class);
    target.sryMainList = Utils.findRequiredViewAsType(source, R.id.sry_main_list, "field 'sryMainList'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_bottom_shop, "field 'mIvMainBottomShop' and method 'onClick'");
    target.mIvMainBottomShop = Utils.castView(view, R.id.iv_main_bottom_shop, "field 'mIvMainBottomShop'", ImageView.class);
    bottomShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rlMainBottomBar is declared as a plain View in MainActivity, so no cast is needed.
    target.rlMainBottomBar = Utils.findRequiredView(source, R.id.rl_main_bottom_bar, "field 'rlMainBottomBar'");
    view = Utils.findRequiredView(source, R.id.iv_main_bottom_recharge, "field 'ivMainBottomRecharge' and method 'onClick'");
    target.ivMainBottomRecharge = Utils.castView(view, R.id.iv_main_bottom_recharge, "field 'ivMainBottomRecharge'", ImageView.class);
    bottomRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_bottom_info, "field 'ivMainBottomInfo' and method 'onClick'");
    target.ivMainBottomInfo = Utils.castView(view, R.id.iv_main_bottom_info, "field 'ivMainBottomInfo'", ImageView.class);
    bottomInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_bottom_baby, "field 'ivMainBottomBaby' and method 'onClick'");
    target.ivMainBottomBaby = Utils.castView(view, R.id.iv_main_bottom_baby, "field 'ivMainBottomBaby'", ImageView.class);
    bottomBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMainBottomInfoUnRead = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_info_unread, "field 'ivMainBottomInfoUnRead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_question, "field 'ivMainQuestion' and method 'onClick'");
    target.ivMainQuestion = Utils.castView(view, R.id.iv_main_question, "field 'ivMainQuestion'", ImageView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the views.
    target.ivMainTopRightSet = null;
    target.rlMainTopBar = null;
    target.bannerMain = null;
    target.tyMainTab = null;
    target.vpMainContent = null;
    target.sryMainList = null;
    target.mIvMainBottomShop = null;
    target.rlMainBottomBar = null;
    target.ivMainBottomRecharge = null;
    target.ivMainBottomInfo = null;
    target.ivMainBottomBaby = null;
    target.ivMainBottomInfoUnRead = null;
    target.ivMainQuestion = null;

    // Removing the listeners means the views no longer hold the activity through the listeners,
    // which captured target.
    topRightSetView.setOnClickListener(null);
    topRightSetView = null;
    bottomShopView.setOnClickListener(null);
    bottomShopView = null;
    bottomRechargeView.setOnClickListener(null);
    bottomRechargeView = null;
    bottomInfoView.setOnClickListener(null);
    bottomInfoView = null;
    bottomBabyView.setOnClickListener(null);
    bottomBabyView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
