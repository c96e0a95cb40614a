/*
 * Base service that gives subclasses a Handler whose messages are forwarded to
 * handleServiceMessage. The handler holds the service only through a weak reference, so queued
 * messages do not keep it alive. onBind returns null unless a subclass overrides it.
 */
package and.zhima.babymachine.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 类说明：服务基类
 */

public class BaseService extends Service {
    /**
     * Created in the constructor, so it exists before onCreate, and it uses the looper of the
     * thread that constructs the service.
     */
    protected Handler handler;
    public BaseService() {
        handler = new WeakHandler(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Empty hook that subclasses override to act on messages posted to handler.
     */
    protected void handleServiceMessage(Message msg) {

    }

    private static class WeakHandler extends Handler {
        private final WeakReference<BaseService> serviceRef;

        public WeakHandler(BaseService service) {
            serviceRef = new WeakReference<BaseService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseService service = serviceRef.get();
            // Once the service has been collected, the message is dropped without any handling.
            if (service != null) {
                service.handleServiceMessage(msg);
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
