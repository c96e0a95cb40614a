/*
 * Carries the invite code request result to a ResultView. InviteCodeCallback puts the response's
 * data field, or the error text on failure, into a Message and sends it through the weakly held
 * presenter. onMessage then passes the bean's code or the error to showResult.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.index.model.InviteUserCodeBean;
import and.zhima.babymachine.index.model.http.InviteUserCodeResultData;
import and.zhima.babymachine.index.share.ResultView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * @Description：获取邀请码数据层处理
 */
public class InviteCodeHandler extends BasePresenter<ResultView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public InviteCodeHandler(ResultView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                // If the response or its data was null, bean is null and a success shows nothing.
                InviteUserCodeBean bean = (InviteUserCodeBean) msg.obj;
                if (null != bean && null != target) {
                    target.showResult(bean.getCode(), null);
                }
                break;
            case MSG_FAILURE:
                // 展示错误信息
                if (null != target) {
                    // showResult receives a null code here, the counterpart of the null error on
                    // success.
                    target.showResult(null, (String) msg.obj);
                }
                break;
        }
    }

    public static class InviteCodeCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public InviteCodeCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SUCCESS;
                InviteUserCodeResultData data = (InviteUserCodeResultData) response;
                // Only the outer response is checked. A null data field still yields a success
                // message with no payload, which onMessage then ignores.
                if (data != null) {
                    msg.obj = data.data;
                }
            } else {
                msg.what = MSG_FAILURE;
                msg.obj = errorMessage;
            }
            // Nothing is sent if the presenter has been collected.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

}
