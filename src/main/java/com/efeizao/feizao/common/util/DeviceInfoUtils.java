/*
 * Reads network state and device identifiers. The identifier getters return "" instead of null
 * when a value can't be read, so callers can use the result without a null check.
 * isNetworkAvailable and canReadDeviceInfo use FeizaoApp.mContext, while the getters use the
 * context passed in.
 */
package com.efeizao.feizao.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.efeizao.feizao.FeizaoApp;

/**
 * 读取设备信息：网络状态、IMEI、MAC 地址、Android ID
 */
public class DeviceInfoUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) FeizaoApp.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network, and also when a network is present but not
        // connected.
        return info != null && info.isConnected();
    }

    /** 是否有读取手机状态（IMEI）的权限 */
    public static boolean canReadDeviceInfo() {
        // checkCallingOrSelfPermission also counts the app's own grant, so this is true whenever
        // the app holds READ_PHONE_STATE.
        return FeizaoApp.mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** IMEI（设备号）；没有权限或读不到时为 "" */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // Checked before getDeviceId, because that call needs READ_PHONE_STATE.
        if (!canReadDeviceInfo()) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = manager == null ? null : manager.getDeviceId();
        return imei == null ? "" : imei;
    }

    /** WLAN 的 MAC 地址；读不到时为 "" */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // WifiManager is taken from the application context, not from the context passed in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo is called twice: once for the null check and once to read the address.
        String mac = manager == null || manager.getConnectionInfo() == null ? null
                : manager.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is returned as "".
        return id == null ? "" : id;
    }
}
