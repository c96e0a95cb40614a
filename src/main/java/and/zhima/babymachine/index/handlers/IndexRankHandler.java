/*
 * Delivers the home page rank request result to an IndexRankView. RankCallback turns the network
 * outcome into a Message carrying either the IndexRankBean or the error text, and sends it through
 * the weakly held presenter. onMessage splits the bean into the current user and the rank list
 * before calling showRankList.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.index.model.IndexRankBean;
import and.zhima.babymachine.index.share.IndexRankView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description：首页排行数据层处理
 */
public class IndexRankHandler extends BasePresenter<IndexRankView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public IndexRankHandler(IndexRankView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                // A success with a null response shows nothing, since both data and target must be
                // non-null.
                IndexRankBean data = (IndexRankBean) msg.obj;
                // 展示首页排行信息
                if (null != data && null != target) {
                    IndexRankBean.RankUserBean userInfo = data.getUserInfo();
                    List<IndexRankBean.RankUserBean> rankList = data.getRankList();
                    target.showRankList(userInfo, rankList, null);
                }
                break;
            case MSG_FAILURE:
                // 展示错误信息
                if (null != target) {
                    // Failure calls showRankList with a null user and a null list, so the view
                    // tells the two cases apart by which arguments are null.
                    target.showRankList(null, null, (String) msg.obj);
                }
                break;
        }
    }

    public static class RankCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public RankCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SUCCESS;
                msg.obj = response;
            } else {
                msg.what = MSG_FAILURE;
                msg.obj = errorMessage;
            }
            // If the presenter has been garbage collected, the result is discarded.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

}
