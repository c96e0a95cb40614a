/*
 * Fetches and shows the live room's details. LiveInfoCallback packs the network result into an
 * android Message for the presenter. onMessage(Message) then passes the room info to the view on
 * success, or shows the error text as a toast on failure.
 */
package and.zhima.babymachine.live.presenter;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.common.callback.LiveRoomView;
import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.index.model.http.LiveInfoResultData;

import android.os.Message;

import com.efeizao.feizao.FeizaoApp;

import java.lang.ref.WeakReference;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import tv.zenlemex.baselib.util.ToastUtils;

/**
 * 直播间Presenter
 */

public class LiveRoomPresenter extends BasePresenter<LiveRoomView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public LiveRoomPresenter(LiveRoomView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUCCESS:
                LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) msg.obj;
                if (target != null) {
                    // The room info is null when the response had no data, and the view is still
                    // called with it.
                    target.showLiveRoomInfo(liveRoomInfoBean);
                }
                break;
            case MSG_FAILURE:
                // Failures are shown as a toast on the application context; the view gets no
                // callback for them.
                ToastUtils.show(FeizaoApp.mContext, (String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 获取直播间信息回调
     */
    public static class LiveInfoCallback implements ApiCallback {
        /**
         * The presenter is held weakly so a pending request does not keep it reachable; a response
         * that arrives after it is collected is dropped.
         */
        private WeakReference<BasePresenter> presenterRef;

        public LiveInfoCallback(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCallback(boolean success, String maintainCode, String errorMsg, Object o) {
            Message msg = Message.obtain();
            if (success) {
                msg.what = MSG_SUCCESS;
                LiveInfoResultData resultBean = (LiveInfoResultData) o;
                // Only the data field of the response is forwarded, so on success the view sees a
                // LiveRoomInfoBean and not the wrapper.
                if (resultBean != null && null != resultBean.data) {
                    msg.obj = resultBean.data;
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
