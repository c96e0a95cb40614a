/*
 * Binds the five views of a ranking row holder from its row view: the medal image, the rank number
 * text, the avatar, the nickname and the total. unbind nulls all five fields and clears the
 * target, so calling it twice throws. IndexRankAdapter's bind code relies on these fields being
 * set before any row is bound.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IndexRankAdapter$Holder_ViewBinding implements Unbinder {
  private IndexRankAdapter.Holder target;

  @UiThread
  public IndexRankAdapter$Holder_ViewBinding(IndexRankAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has another view type, so
    // item_index_rank must contain all five.
    target.mIvItemIndexRankNum = Utils.findRequiredViewAsType(source, R.id.iv_item_index_rank_num, "field 'mIvItemIndexRankNum'", ImageView.class);
    target.mTvItemIndexRankNum = Utils.findRequiredViewAsType(source, R.id.tv_item_index_rank_num, "field 'mTvItemIndexRankNum'", TextView.class);
    target.mIvItemIndexRankHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_item_index_rank_headpic, "field 'mIvItemIndexRankHeadpic'", ImageView.class);
    target.mTvItemIndexRankNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_index_rank_nickname, "field 'mTvItemIndexRankNickname'", TextView.class);
    target.mTvItemIndexRankTotal = Utils.findRequiredViewAsType(source, R.id.tv_item_index_rank_total, "field 'mTvItemIndexRankTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRankAdapter.Holder target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemIndexRankNum = null;
    target.mTvItemIndexRankNum = null;
    target.mIvItemIndexRankHeadpic = null;
    target.mTvItemIndexRankNickname = null;
    target.mTvItemIndexRankTotal = null;
  }
}
