/*
 * Polls the server for broadcast announcements once a minute while bound and shows each one as a
 * toast. onBind starts a Timer, and each run of its task requests the messages from the last 60
 * seconds. The network callback posts each message, or the error text, to the inherited handler.
 * handleServiceMessage then decides on the handler's thread whether the current screen may show
 * it. onUnbind cancels the timer and clears the handler, so results that arrive later are dropped.
 */
package and.zhima.babymachine.service;

import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.model.BroadcastMessageBean;
import and.zhima.babymachine.index.model.BroadcastMessageData;
import and.zhima.babymachine.index.widget.BroadcastMessageToastBuilder;
import and.zhima.babymachine.question.activity.QuestionIndexActivity;
import and.zhima.babymachine.question.activity.QuestionLiveBaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;
import com.efeizao.feizao.common.Utils;

import java.util.Timer;
import java.util.TimerTask;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * 类说明：定时拉取并展示公告的服务
 */

public class BroadcastMessageService extends BaseService {
    private BroadcastBinder binder = new BroadcastBinder();
    /**
     * Message type for a failed fetch, where obj holds the server's message. Successful results
     * leave what at 0 and fall into the default branch.
     */
    private static final int MSG_ERROR = -1;
    private static final int MSG_SHOW_TOAST = 1;
    private BroadcastMessageToastBuilder toastBuilder;
    /**
     * Created in onBind and cancelled in onUnbind. A cancelled Timer cannot take new tasks, so
     * onUnbind nulls it and the next onBind creates a fresh one.
     */
    private Timer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("BroadcastMessageService", "onBind");
        if (timer == null) {
            timer = new Timer();
        }
        // The first run is immediate (delay 0), then one run every 60 000 ms. Each onBind adds a
        // task to the same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchBroadcastMessages();
            }
        }, 0, 60 * 1000);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void fetchBroadcastMessages() {
        // The argument is the Unix time in seconds one poll period back. For example, at 1 700 000
        // 060 000 ms it sends 1 700 000 000.
        IndexApi.getBroadcastMessages(this, (System.currentTimeMillis() - 60 * 1000) / 1000, new ApiCallback() {
            @Override
            public void onCallback(boolean success, String code, String message, Object data) {
                if (success) {
                    BroadcastMessageData messageData = (BroadcastMessageData) data;
                    // Null data or a null bean list means nothing to show, so no message is
                    // posted.
                    if (messageData == null || messageData == null || messageData.getMessageBeans() == null) {
                        return;
                    }
                    // Each message is posted on its own, with a 3 s sleep in between, so the
                    // toasts appear 3 s apart. The sleep blocks whichever thread delivers this
                    // callback.
                    for (BroadcastMessageBean messageBean : messageData.getMessageBeans()) {
                        Message msg = Message.obtain();
                        msg.obj = messageBean;
                        // handler is null after onUnbind, so beans that arrive after unbinding are
                        // skipped.
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                        SystemClock.sleep(3000);
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_ERROR;
                    msg.obj = message;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    public void onServiceStart() {
    }

    public void onServiceStop() {
    }

    public class BroadcastBinder extends Binder {
        public BroadcastMessageService getService() {
            return BroadcastMessageService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("BroadcastMessageService", "onUnbind");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Runs on the handler's thread, so the toast builder is only touched from there.
     */
    @Override
    protected void handleServiceMessage(Message msg) {
        switch (msg.what) {
            case MSG_ERROR:
                ToastUtils.show(FeizaoApp.mContext,(String)msg.obj);
                break;
            default:
                BroadcastMessageBean messageBean = (BroadcastMessageBean) msg.obj;
                // Built on the first shown message and reused for all later ones.
                if (toastBuilder == null)
                    toastBuilder = new BroadcastMessageToastBuilder(this);
                Activity activity = null;
                if (FeizaoApp.app_activity != null) {
                    activity = FeizaoApp.app_activity.get();
                }
                // When a current activity is known, toasts are also suppressed on the question
                // screens. With no activity, only the foreground and login checks apply.
                if (activity != null) {
                    if (Utils.isAppOnForeground()
                            && AppLocalConfig.getInstance().isLogged
                            && !(activity instanceof QuestionIndexActivity)
                            && !(activity instanceof QuestionLiveBaseActivity)) {
                        if (messageBean == null)
                            return;
                        toastBuilder.setMessage(messageBean).show();
                    }
                } else {
                    if (Utils.isAppOnForeground()
                            && AppLocalConfig.getInstance().isLogged) {
                        if (messageBean == null)
                            return;
                        toastBuilder.setMessage(messageBean).show();
                    }
                }
                break;
        }
    }
}
