/*
 * Presenter base that keeps a view reference and its own Handler, whose messages reach onMessage.
 * The send and post helpers forward to that handler only while it is non-null.
 */
package and.zhima.babymachine.base.presenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BasePresenter<T> implements MvpView<T> {

    private WeakReference<T> targetRef;
    /**
     * Copied from the weak reference at construction, so getView returns the object passed in, or
     * null after the no-argument constructor.
     */
    protected T              target;

    /**
     * Built during construction, so it uses the constructing thread's Looper, and messages arrive
     * on that thread.
     */
    protected Handler handler = new WeakHandler(this);

    public BasePresenter() {

    }

    public BasePresenter(T target) {
        this.targetRef = new WeakReference<>(target);
        this.target = targetRef.get();
    }

    public T getView() {
        return target;
    }

    public void onMessage(Message msg) {

    }

    public void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    protected void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    protected void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    protected void postRunnableDelayed(Runnable r, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(r, delayMillis);
        }
    }

    /**
     * Holds the presenter weakly; a message delivered after the presenter is collected is dropped.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<BasePresenter> presenterRef;

        public WeakHandler(BasePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onMessage(msg);
            }
        }
    }

}
