/*
 * Carries the sign-in request result to a SignInView. SignInCallback puts the SignInBean response,
 * or the error text on failure, into a Message and sends it through the weakly held presenter.
 * onMessage then calls showSignIn with that value and null in the other slot.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.index.model.SignInBean;
import and.zhima.babymachine.index.share.SignInView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * @Description：签到数据层处理
 */
public class SignInHandler extends BasePresenter<SignInView> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;

    public SignInHandler(SignInView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_SUCCESS:
                if (null != target) {
                    // A null response still reaches the view, as showSignIn(null, null).
                    target.showSignIn((SignInBean) msg.obj, null);
                }
                break;
            case MSG_FAILURE:
                // 展示错误信息
                if (null != target) {
                    target.showSignIn(null, (String) msg.obj);
                }
                break;
        }
    }

    public static class SignInCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public SignInCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SUCCESS;
                // The response is used as the bean directly, with no wrapper object. A response of
                // another type would fail this cast.
                SignInBean data = (SignInBean) response;
                if (data != null) {
                    msg.obj = data;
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
