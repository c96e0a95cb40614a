/*
 * Turns the result of the invite count request into one InviteView call. InviteCountCallback
 * receives the network result, packs either the InviteCountBean or the error text into a Message
 * and passes it to the presenter's sendMessage. onMessage unpacks such messages for the view. The
 * callback holds the presenter weakly, and if the presenter has been collected, the Message is not
 * sent.
 */
package and.zhima.babymachine.user.login;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.user.callback.InviteView;
import and.zhima.babymachine.user.model.InviteCountBean;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * 邀请人数: hands the invite count of /question/invitecount to its view.
 */
public class InviteCountPresenter extends BasePresenter<InviteView> {

    private static final int MSG_INVITE_COUNT = 1;
    private static final int MSG_INVITE_COUNT_FAILED = -1;

    public InviteCountPresenter(InviteView view) {
        super(view);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (target == null) {
            return;
        }
        if (msg.what == MSG_INVITE_COUNT) {
            // Assumes the request was parsed into InviteCountBean; any other result type throws
            // ClassCastException here.
            InviteCountBean bean = (InviteCountBean) msg.obj;
            target.showInviteResult(bean.successNum, bean.toastMsg);
        } else {
            // Reports 0 invites with the callback's message; a success that has no result also
            // ends up here.
            target.showInviteResult(0, (String) msg.obj);
        }
    }

    public static class InviteCountCallback implements ApiCallback {

        private final WeakReference<InviteCountPresenter> presenterRef;

        public InviteCountCallback(InviteCountPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onCallback(boolean success, String code, String message, Object result) {
            Message msg = Message.obtain();
            msg.what = success && result != null ? MSG_INVITE_COUNT : MSG_INVITE_COUNT_FAILED;
            msg.obj = success && result != null ? result : message;
            if (presenterRef.get() != null) {
                presenterRef.get().sendMessage(msg);
            }
        }
    }
}
