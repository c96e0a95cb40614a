/*
 * Loads prize-winning records for a view. WinPrizeRecordCallback packs the network result into an
 * android Message for the presenter. onMessage(Message) then calls the view's onLoadResult with
 * either the record list or the error text, leaving the other argument null.
 */
package and.zhima.babymachine.live.presenter;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.live.view.WinPrizeRecordView;
import and.zhima.babymachine.live.model.http.WinPrizeRecordResultData;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

public class WinPrizeRecordPresenter extends BasePresenter<WinPrizeRecordView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;
    private static final String TAG = WinPrizeRecordPresenter.class.getSimpleName();

    public WinPrizeRecordPresenter(WinPrizeRecordView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                // The list is untyped here, and its elements are whatever the result's data field
                // holds. A success with a null result passes both a null list and a null error to
                // the view.
                List winPrizeRecordDataList = (List) msg.obj;
                if (target != null) {
                    target.onLoadResult(winPrizeRecordDataList, null);
                }
                break;
            case MSG_FAILURE:
                if (target != null) {
                    target.onLoadResult(null, ((String) msg.obj));
                }
                break;
        }
    }

    /*****************  接入网络数据回调处理 *******************/
    public static class WinPrizeRecordCallback implements ApiCallback {
        /**
         * Held weakly so the callback does not keep the presenter alive; a response that arrives
         * after the presenter is collected is dropped.
         */
        private WeakReference<BasePresenter> presenterRef;

        public WinPrizeRecordCallback(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCallback(boolean success, String maintainCode, String errorMsg, Object o) {
            Message msg = Message.obtain();
            if (success) {
                msg.what = MSG_SUCCESS;
                WinPrizeRecordResultData result = (WinPrizeRecordResultData) o;
                if (result != null) {
                    // data is passed through as it is, so a null or empty list still counts as a
                    // success.
                    msg.obj = result.data;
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
