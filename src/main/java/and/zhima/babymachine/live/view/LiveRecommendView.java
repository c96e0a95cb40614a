package and.zhima.babymachine.live.view;

import and.zhima.babymachine.index.model.LiveInfoBean;

import java.util.List;

/**
 * 相似机器列表: a page of rooms (or the error), and the room counts.
 */
public interface LiveRecommendView {

    void onLoadResult(List<LiveInfoBean> rooms, String errMsg);

    void onCountUpdated(long totalCount, long unUseCount);
}
