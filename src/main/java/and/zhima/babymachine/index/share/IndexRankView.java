/*
 * Callback for showing a rank list, given the caller's own entry separately from the full list,
 * plus a unit name.
 */
package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.IndexRankBean;

import java.util.List;

public interface IndexRankView extends OnItemClickListener {

    void showRankList(IndexRankBean.RankUserBean myRankUser, List<IndexRankBean.RankUserBean> rankUsers, String unitName);

}
