/*
 * Carries the system message list request result to a SystemInfoView. SystemInfoCallback puts the
 * response's data field, or the error text on failure, into a Message and sends it through the
 * weakly held presenter. onMessage gives it to showSystemInfo with null for the other argument.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.index.model.http.SystemInfoResultData;
import and.zhima.babymachine.index.share.SystemInfoView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description：系统消息数据层处理
 */
public class SystemInfoHandler extends BasePresenter<SystemInfoView> {

    private static final int MSG_SUCCESS = 2;
    private static final int MSG_FAILURE = -2;

    public SystemInfoHandler(SystemInfoView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                if (null != target) {
                    // A success with a null response or null data passes null for both arguments.
                    target.showSystemInfo((List) msg.obj, null);
                }
                break;
            case MSG_FAILURE:
                // 展示错误信息
                if (null != target) {
                    target.showSystemInfo(null, (String) msg.obj);
                }
                break;
        }
    }

    public static class SystemInfoCallback implements ApiCallback {

        /**
         * Public and not final, so code outside this class can read or reassign it before
         * onCallback runs.
         */
        public WeakReference<BasePresenter> presenterRef;

        public SystemInfoCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SUCCESS;
                SystemInfoResultData data = (SystemInfoResultData) response;
                // Both the response and its data must be non-null for the list to be attached.
                if (data != null && data.data != null) {
                    msg.obj = data.data;
                }
            } else {
                msg.what = MSG_FAILURE;
                msg.obj = errorMessage;
            }
            // Dropped if the presenter has been collected.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }


}
