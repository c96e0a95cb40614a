/*
 * Loads live room recommendations for a view. LiveRecommendCallback turns the network result into
 * an android Message and passes it to the presenter's sendMessage, and onMessage(Message) unpacks
 * it into view callbacks. A success delivers the list of rooms and the total and unused counts; a
 * failure delivers the error text.
 */
package and.zhima.babymachine.live.presenter;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.live.view.LiveRecommendView;
import and.zhima.babymachine.live.model.LiveRecommendBean;

import android.os.Message;

import java.lang.ref.WeakReference;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

/**
 * 直播推荐Presenter
 */

public class LiveRecommendPresenter extends BasePresenter<LiveRecommendView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public LiveRecommendPresenter(LiveRecommendView target) {
        this.target = target;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                LiveRecommendBean liveRecommendBean = (LiveRecommendBean) msg.obj;
                // A success whose result was null reaches neither view method.
                if (target != null && liveRecommendBean != null) {
                    // A missing room list skips onLoadResult, but the counts are still updated, so
                    // the view may show new counts over its old list.
                    if (null != liveRecommendBean.liveInfoBeans) {
                        target.onLoadResult(liveRecommendBean.liveInfoBeans, null);
                    }

                    target.onCountUpdated(liveRecommendBean.totalCount, liveRecommendBean.unUseCount);
                }
                break;
            case MSG_FAILURE:
                if (target != null) {
                    target.onLoadResult(null, (String) msg.obj);
                }
                break;
        }
    }

    /**
     * The presenter is held weakly, so a response that arrives after it has been collected is
     * dropped.
     */
    public static class LiveRecommendCallback implements ApiCallback {
        private WeakReference<BasePresenter> presenterRef;

        public LiveRecommendCallback(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCallback(boolean success, String maintainCode, String errorMsg, Object o) {
            Message msg = Message.obtain();
            if (success) {
                msg.what = MSG_SUCCESS;
                LiveRecommendBean result = (LiveRecommendBean) o;
                // On success, the whole result object becomes obj, with both the list and the
                // counts read from it later in onMessage.
                if (result != null) {
                    msg.obj = result;
                }
            } else {
                msg.what = MSG_FAILURE;
                msg.obj = errorMsg;
            }
            if (null != presenterRef.get()) {
                presenterRef.get().sendMessage(msg);
            }
        }
    }
}
