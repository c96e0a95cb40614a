/*
 * Forwards login-status broadcasts to a single listener set through setListener. Intents with
 * another action are ignored, as are intents that arrive while no listener is set.
 */
package and.zhima.babymachine.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStatusChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN_STATUS_CHANGE = "login_status_change_action";
    public static final String EXTRA_LOGIN_STATUS_TYPE = "login_status_type";

    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_LOGOUT = 2;

    private StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LOGIN_STATUS_CHANGE.equals(intent.getAction()) && listener != null) {
            // A missing extra defaults to STATUS_LOGIN, so an intent without the extra reads as a
            // login.
            listener.onStatusChanged(intent.getIntExtra(EXTRA_LOGIN_STATUS_TYPE, STATUS_LOGIN));
        }
    }

    public interface StatusListener {
        void onStatusChanged(int type);
    }
}
