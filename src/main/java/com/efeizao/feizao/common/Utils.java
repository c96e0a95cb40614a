/*
 * Static helpers used across the app: a progress dialog that can't be cancelled, dp-to-pixel
 * conversion, a guard against fast double clicks, foreground and version checks, RSA public-key
 * encryption to Base64, a parser for the server's boolean text, and drawable lookup by name.
 * Several of them read FeizaoApp.mContext, so they need FeizaoApp.onCreate to have run first.
 */
package com.efeizao.feizao.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.efeizao.feizao.FeizaoApp;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 通用工具
 */
public class Utils {

    private static final long FAST_CLICK_MS = 500;
    /**
     * Shared by every caller of isFastDoubleClick, so a click anywhere in the app counts against
     * the next one; 0 means no click has been recorded yet.
     */
    private static long lastClickTime;

    /** 显示一个不可取消的加载框 */
    public static AlertDialog showProgress(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(new ProgressBar(activity))
                .setCancelable(false).create();
        dialog.show();
        return dialog;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.0 + 0.5, so 15, and at density 1.33 gives 13.3 + 0.5, so 13.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                FeizaoApp.mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** 两次点击间隔不足 500ms 时为 true */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes. The first
        // call returns false. The time is stored even when the click is fast, so with three clicks
        // 300 ms apart, the second and third are both reported as fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** 应用的进程是否在前台 */
    public static boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) FeizaoApp.mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly like the package is checked, and the first match
                // decides the result.
                if (process.processName.equals(FeizaoApp.mContext.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list or no matching process counts as not in the foreground.
        return false;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives version code 0, and getVersionName gives "" in the same
            // case.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * RSA 公钥加密（RSA/ECB/PKCS1Padding）
     *
     * @param publicKey X.509 公钥的 Base64 文本（可带 PEM 头尾）
     * @param plain     明文（UTF-8）
     * @return 密文的 Base64 文本
     */
    public static String rsaEncrypt(String publicKey, String plain) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        if (publicKey == null) {
            throw new InvalidKeySpecException("no public key");
        }
        // Removes PEM header and footer lines of the form -----BEGIN ...----- and all whitespace
        // before decoding, so the key works either bare or wrapped in PEM.
        byte[] der = Base64.decode(publicKey.replaceAll("-----[A-Z ]+-----|\\s", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the Base64 ciphertext on a single line with no inserted line breaks.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    /** 服务器的布尔值："true" 或 "1" */
    public static boolean strBool(String value) {
        // "TRUE" and "True" also match, but "1" must match exactly, so " 1" or "yes" gives false,
        // and null gives false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** 按名字（前缀 + 后缀）找 drawable 资源，找不到时为 0 */
    public static int getFiledDrawable(String prefix, String suffix) {
        // Looks up the name formed by joining the two parts, e.g. prefix "ic_" and suffix "star"
        // look up ic_star, and returns 0 when no drawable has that name.
        return FeizaoApp.mContext.getResources().getIdentifier(prefix + suffix, "drawable",
                FeizaoApp.mContext.getPackageName());
    }
}
