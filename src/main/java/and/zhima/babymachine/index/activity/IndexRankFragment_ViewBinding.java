/*
 * Binds IndexRankFragment's seven view fields from the given root view and routes clicks on the
 * rule button to onClick. unbind clears all fields and the button listener, and it may run only
 * once. Only the two-argument constructor exists, so the caller must supply the fragment's root
 * view.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexRankFragment_ViewBinding implements Unbinder {
  private IndexRankFragment target;

  private View ruleButtonView;

  @UiThread
  public IndexRankFragment_ViewBinding(final IndexRankFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // fragment's layout must hold all seven views.
    target.mIvIndexRankMeHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_index_rank_me_headpic, "field 'mIvIndexRankMeHeadpic'", ImageView.class);
    target.mTvIndexRankMeNum = Utils.findRequiredViewAsType(source, R.id.tv_index_rank_me_num, "field 'mTvIndexRankMeNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_index_rank_rule, "field 'mBtnIndexRankRule' and method 'onClick'");
    target.mBtnIndexRankRule = Utils.castView(view, R.id.btn_index_rank_rule, "field 'mBtnIndexRankRule'", Button.class);
    ruleButtonView = view;
    // The clicked view is passed on so that onClick can tell buttons apart by id. Debouncing drops
    // a second click that comes too soon, so a quick double tap opens the rule page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRyIndexRankMe = Utils.findRequiredViewAsType(source, R.id.ry_index_rank_me, "field 'mRyIndexRankMe'", RelativeLayout.class);
    target.mRyIndexRankTitle = Utils.findRequiredViewAsType(source, R.id.ry_index_rank_title, "field 'mRyIndexRankTitle'", RelativeLayout.class);
    target.mRlvIndexRank = Utils.findRequiredViewAsType(source, R.id.rlv_index_rank, "field 'mRlvIndexRank'", RecyclerView.class);
    target.mSlyIndexRank = Utils.findRequiredViewAsType(source, R.id.sly_index_rank, "field 'mSlyIndexRank'", SuperLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIndexRankMeHeadpic = null;
    target.mTvIndexRankMeNum = null;
    target.mBtnIndexRankRule = null;
    target.mRyIndexRankMe = null;
    target.mRyIndexRankTitle = null;
    target.mRlvIndexRank = null;
    target.mSlyIndexRank = null;

    // The listener holds target, so it is detached here to stop clicks from reaching the fragment
    // after unbind.
    ruleButtonView.setOnClickListener(null);
    ruleButtonView = null;
  }
}
