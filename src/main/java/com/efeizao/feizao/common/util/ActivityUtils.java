/*
 * Static helpers about the running app: the MD5 of the first signing certificate as lowercase hex,
 * the version name read through Utils, and whether any running task has one of the given class
 * names as its top or base activity.
 */
package com.efeizao.feizao.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 应用与界面相关的工具
 */
public class ActivityUtils {

    /**
     * 安装包签名证书的 MD5（小写十六进制）；没有签名时为 ""。
     */
    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // Only the first signature is hashed. Each byte is masked to 0-255 and printed as two
            // hex digits, so byte -1 becomes "ff" and the 16-byte digest becomes 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A missing package and a missing MD5 provider both give "", the same as having no
            // signature.
            return "";
        }
    }

    public static String getVersionName() {
        return Utils.getVersionName(FeizaoApp.mContext);
    }

    /** 应用的任务中是否有所给类名的界面 */
    @SuppressWarnings("deprecation")
    public static boolean isActivityRunning(Context context, String[] activityClassNames) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // contains compares each full class name with equals, so short names or simple names don't
        // match.
        List<String> names = Arrays.asList(activityClassNames);
        // Integer.MAX_VALUE asks for every task the system will report, and the first task whose
        // top or base activity matches returns true.
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(Integer.MAX_VALUE)) {
            if ((task.topActivity != null && names.contains(task.topActivity.getClassName()))
                    || (task.baseActivity != null && names.contains(task.baseActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }
}
