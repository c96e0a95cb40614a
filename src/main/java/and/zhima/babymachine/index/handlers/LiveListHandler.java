/*
 * Hands the live list request result to a LiveListView. LiveListCallback puts the data field of
 * the response, or the error text on failure, into a Message and sends it through the weakly held
 * presenter. onMessage passes it to showLiveList with null for the other argument.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.index.model.http.LiveListResultData;
import and.zhima.babymachine.index.share.LiveListView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description：直播列表数据层处理
 */
public class LiveListHandler extends BasePresenter<LiveListView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public LiveListHandler(LiveListView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                if (null != target) {
                    // The payload is cast to a raw List. A success whose response or data was null
                    // calls showLiveList with null for both arguments.
                    target.showLiveList((List) msg.obj, null);
                }
                break;
            case MSG_FAILURE:
                // 展示错误信息
                if (null != target) {
                    target.showLiveList(null, (String) msg.obj);
                }
                break;
        }
    }

    public static class LiveListCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public LiveListCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SUCCESS;
                LiveListResultData data = (LiveListResultData) response;
                // Both the response and its data must be non-null for a payload to be set.
                // Otherwise obj stays null, yet the view still receives a success call.
                if (data != null && null != data.data) {
                    msg.obj = data.data;
                }
            } else {
                msg.what = MSG_FAILURE;
                msg.obj = errorMessage;
            }
            // Dropped if the presenter was collected while the request was pending.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

}
