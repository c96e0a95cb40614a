/*
 * Turns an ApiCallback result into a Message for a BasePresenter. On success, what is CODE_SUCCESS
 * and obj holds the data. On failure, what is CODE_FAILURE and obj holds the server's message. The
 * presenter is held weakly, so if it has been collected the result is dropped.
 */
package and.zhima.babymachine.user.callback;

import and.zhima.babymachine.base.presenter.BasePresenter;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * 类说明：将接口回调结果转为消息交给 Presenter 处理
 */

public class MessageCallback implements ApiCallback {
    public static final int CODE_SUCCESS = 512;
    public static final int CODE_FAILURE = -512;
    private WeakReference<BasePresenter> targetRef;

    public MessageCallback(BasePresenter target) {
        targetRef = new WeakReference<BasePresenter>(target);
    }

    @Override
    public void onCallback(boolean success, String code, String message, Object data) {
        Message msg = Message.obtain();
        if (success) {
            msg.what = CODE_SUCCESS;
            // When a call succeeds with null data, obj stays null, so a presenter handling
            // CODE_SUCCESS must accept a null payload.
            if (data != null) {
                msg.obj = data;
            }
        } else {
            msg.what = CODE_FAILURE;
            msg.obj = message;
        }
        BasePresenter target = targetRef.get();
        if (target != null) {
            target.sendMessage(msg);
        }
    }
}
