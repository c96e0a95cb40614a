/*
 * Connects a LiveBottomGame's child views to its fields and routes their input to its handlers.
 * The two-argument constructor looks up each required view by id inside source and stores it in
 * the matching target field. It also installs a listener on the interactive views. The four
 * direction arrows forward raw touch events to onTouchClick. The go button, the begin area and the
 * four function icons forward debounced clicks to onGoClick, onBeginClick or functionClick. The
 * binding keeps its own reference to every view with a listener so that unbind can detach them
 * after nulling the target's fields, and unbind may run only once per binding.
 */
package and.zhima.babymachine.live.widget;

import and.zhima.babymachine.R;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 底部抓娃娃组件
 *
 */
public class LiveBottomGame_ViewBinding implements Unbinder {
  /**
   * Bound object. unbind sets it to null, and that null is how a second unbind call is detected.
   */
  private LiveBottomGame target;

  /**
   * Views holding a listener are kept here as well as on the target, so unbind can still reach
   * them to remove listeners after the target's fields are cleared.
   */
  private View viewLiveGameLeft;

  private View viewLiveGameTop;

  private View viewLiveGameRight;

  private View viewLiveGameBottom;

  private View viewLiveGameGo;

  private View viewGameDetail;

  private View viewGameHistory;

  private View viewGameShare;

  private View viewGameRecharge;

  private View viewGameBegin;

  /**
   * Uses the target itself as the view root, so every id must resolve inside LiveBottomGame's own
   * hierarchy.
   */
  @UiThread
  public LiveBottomGame_ViewBinding(LiveBottomGame target) {
    this(target, target);
  }

  /**
   * Lint's warning about touch listeners on clickable views is suppressed because the arrows are
   * driven by onTouch rather than by click handling.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LiveBottomGame_ViewBinding(final LiveBottomGame target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source, so a layout lacking any of these
    // ids fails here rather than later through a null field.
    target.rlLiveBottomGameIng = Utils.findRequiredViewAsType(source, R.id.rl_live_bottom_game_ing, "field 'rlLiveBottomGameIng'", RelativeLayout.class);
    // The description string names both the field and the handler, and it appears only in the
    // exception message when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_live_game_left, "field 'ivLiveGameLeft' and method 'onTouchClick'");
    target.ivLiveGameLeft = Utils.castView(view, R.id.iv_live_game_left, "field 'ivLiveGameLeft'", ImageView.class);
    viewLiveGameLeft = view;
    // The listener returns whatever onTouchClick returns, so the target decides whether the arrow
    // consumes the event. Android delivers the rest of a gesture, such as the release, only if the
    // down event was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchClick(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_game_top, "field 'ivLiveGameTop' and method 'onTouchClick'");
    target.ivLiveGameTop = Utils.castView(view, R.id.iv_live_game_top, "field 'ivLiveGameTop'", ImageView.class);
    viewLiveGameTop = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchClick(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_game_right, "field 'ivLiveGameRight' and method 'onTouchClick'");
    target.ivLiveGameRight = Utils.castView(view, R.id.iv_live_game_right, "field 'ivLiveGameRight'", ImageView.class);
    viewLiveGameRight = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchClick(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_game_bottom, "field 'ivLiveGameBottom' and method 'onTouchClick'");
    target.ivLiveGameBottom = Utils.castView(view, R.id.iv_live_game_bottom, "field 'ivLiveGameBottom'", ImageView.class);
    viewLiveGameBottom = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchClick(v, event);
      }
    });
    // The go button uses a click listener instead of a touch listener, so onGoClick fires only on
    // a completed tap.
    view = Utils.findRequiredView(source, R.id.rl_live_game_go, "field 'rlLiveGameGo' and method 'onGoClick'");
    target.rlLiveGameGo = Utils.castView(view, R.id.rl_live_game_go, "field 'rlLiveGameGo'", RelativeLayout.class);
    viewLiveGameGo = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onGoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoClick();
      }
    });
    // A plain field binding with no listener, so the view is not kept in a private field and
    // unbind has nothing to detach from it.
    target.tvLiveGameGoTime = Utils.findRequiredViewAsType(source, R.id.tv_live_game_go_time, "field 'tvLiveGameGoTime'", TextView.class);
    target.rlLiveBottomGameWaiting = Utils.findRequiredViewAsType(source, R.id.rl_live_bottom_game_waiting, "field 'rlLiveBottomGameWaiting'", RelativeLayout.class);
    // All four function icons share functionClick, which receives the clicked view and must tell
    // the icons apart itself, for example by id.
    view = Utils.findRequiredView(source, R.id.iv_live_bottom_game_detail, "field 'ivLiveBottomGameDetail' and method 'functionClick'");
    target.ivLiveBottomGameDetail = Utils.castView(view, R.id.iv_live_bottom_game_detail, "field 'ivLiveBottomGameDetail'", ImageView.class);
    viewGameDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.functionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_bottom_game_history, "field 'ivLiveBottomGameHistory' and method 'functionClick'");
    target.ivLiveBottomGameHistory = Utils.castView(view, R.id.iv_live_bottom_game_history, "field 'ivLiveBottomGameHistory'", ImageView.class);
    viewGameHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.functionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_bottom_game_share, "field 'ivLiveBottomGameShare' and method 'functionClick'");
    target.ivLiveBottomGameShare = Utils.castView(view, R.id.iv_live_bottom_game_share, "field 'ivLiveBottomGameShare'", ImageView.class);
    viewGameShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.functionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_bottom_game_recharge, "field 'ivLiveBottomGameRecharge' and method 'functionClick'");
    target.ivLiveBottomGameRecharge = Utils.castView(view, R.id.iv_live_bottom_game_recharge, "field 'ivLiveBottomGameRecharge'", ImageView.class);
    viewGameRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.functionClick(v);
      }
    });
    target.tvLiveBottomGameBeginStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_bottom_game_begin_status, "field 'tvLiveBottomGameBeginStatus'", TextView.class);
    target.tvLiveBottomGameBeginPrice = Utils.findRequiredViewAsType(source, R.id.tv_live_bottom_game_begin_price, "field 'tvLiveBottomGameBeginPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_live_bottom_game_begin, "field 'rlLiveBottomGameBegin' and method 'onBeginClick'");
    target.rlLiveBottomGameBegin = Utils.castView(view, R.id.rl_live_bottom_game_begin, "field 'rlLiveBottomGameBegin'", RelativeLayout.class);
    viewGameBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBeginClick();
      }
    });
  }

  /**
   * Releases the bindings. A second call throws IllegalStateException because target was already
   * set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveBottomGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any repeated call fails the check above.
    this.target = null;

    // Nulling the fields lets the target drop its view references, and any target code that reads
    // them afterwards sees null.
    target.rlLiveBottomGameIng = null;
    target.ivLiveGameLeft = null;
    target.ivLiveGameTop = null;
    target.ivLiveGameRight = null;
    target.ivLiveGameBottom = null;
    target.rlLiveGameGo = null;
    target.tvLiveGameGoTime = null;
    target.rlLiveBottomGameWaiting = null;
    target.ivLiveBottomGameDetail = null;
    target.ivLiveBottomGameHistory = null;
    target.ivLiveBottomGameShare = null;
    target.ivLiveBottomGameRecharge = null;
    target.tvLiveBottomGameBeginStatus = null;
    target.tvLiveBottomGameBeginPrice = null;
    target.rlLiveBottomGameBegin = null;

    // The anonymous listeners hold the target, so removing them breaks the link from the views
    // back to the target.
    viewLiveGameLeft.setOnTouchListener(null);
    viewLiveGameLeft = null;
    viewLiveGameTop.setOnTouchListener(null);
    viewLiveGameTop = null;
    viewLiveGameRight.setOnTouchListener(null);
    viewLiveGameRight = null;
    viewLiveGameBottom.setOnTouchListener(null);
    viewLiveGameBottom = null;
    viewLiveGameGo.setOnClickListener(null);
    viewLiveGameGo = null;
    viewGameDetail.setOnClickListener(null);
    viewGameDetail = null;
    viewGameHistory.setOnClickListener(null);
    viewGameHistory = null;
    viewGameShare.setOnClickListener(null);
    viewGameShare = null;
    viewGameRecharge.setOnClickListener(null);
    viewGameRecharge = null;
    viewGameBegin.setOnClickListener(null);
    viewGameBegin = null;
  }
}
