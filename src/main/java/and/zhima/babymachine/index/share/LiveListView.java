package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.LiveInfoBean;

import java.util.List;

/**
 * Item-click listener that also receives a list of LiveInfoBean items with a title.
 */
public interface LiveListView extends OnItemClickListener {

    void showLiveList(List<LiveInfoBean> liveInfoBeans, String title);

}
