/*
 * Reports network changes to one optional listener: on each broadcast it checks Wi-Fi first, then
 * mobile, and calls exactly one callback, or none when no listener is set.
 */
package and.zhima.babymachine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	public interface ConnectionStateListener {
		public void onMobileConnected();
		public void onWifiConnected();
		public void onDisconnected();
	}

	private ConnectionStateListener listener;

	/**
	 * Replaces any earlier listener; passing null stops all callbacks.
	 */
	public void setListener(ConnectionStateListener listener) {
		this.listener = listener;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  

		// 判断无网络
		if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			if (listener != null)
				listener.onWifiConnected();
        }else{
			if(mobNetInfo == null || !mobNetInfo.isConnected()) {
                if (listener != null)
                    listener.onDisconnected();
            }else{
                if (listener != null)
                    listener.onMobileConnected();
            }
        }

	}
}
