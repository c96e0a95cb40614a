/*
 * Registers ConnectionChangeReceiver for connectivity broadcasts. For each case it sets the shadow
 * ConnectivityManager's wifi and mobile network info, sends the broadcast and drains the main
 * looper. The listener records which callback fired, so the expected list shows wifi winning when
 * both networks are up and none when neither is. The last case covers a device that has no mobile
 * network info at all.
 */
package and.zhima.babymachine.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void wifiMobileAndNoNetworkReachTheirCalls() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered at runtime with its listener already set, so the first broadcast already has
        // somewhere to report.
        ConnectionChangeReceiver receiver = new ConnectionChangeReceiver();
        receiver.setListener(new ConnectionChangeReceiver.ConnectionStateListener() {
            @Override
            public void onMobileConnected() {
                calls.add("mobile");
            }

            @Override
            public void onWifiConnected() {
                calls.add("wifi");
            }

            @Override
            public void onDisconnected() {
                calls.add("none");
            }
        });
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The four cases run in order: wifi only, mobile only, both, then neither; the both case
        // reports wifi.
        change(true, false);
        change(false, true);
        change(true, true);
        change(false, false);
        // a device without a mobile radio
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A null mobile argument leaves mobile info as just cleared to null, so the receiver must
        // cope with that info being missing.
        change(false, null);
        assertEquals("[wifi, mobile, wifi, none, none]", calls.toString());
    }

    private static void change(boolean wifi, Boolean mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        if (mobile != null) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues the broadcast on the main looper; idling it delivers the broadcast
        // before the next case changes the network state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // Builds a NetworkInfo whose detailed and plain states agree, with subtype 0 and marked
        // available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
