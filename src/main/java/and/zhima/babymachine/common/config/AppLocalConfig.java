/*
 * Keeps a few device-local flags (login state, device-info report, sign-in popup close time, push
 * registration, a first-question flag) in one lazily built singleton backed by a private
 * SharedPreferences file. getInstance builds the object once from stored values; each update
 * method then changes one field in memory and writes it straight back under its own key. Callers
 * read the public fields directly and must go through the update methods for a change to survive a
 * restart.
 */
package and.zhima.babymachine.common.config;

import and.zhima.babymachine.common.constant.SFConstants;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.efeizao.feizao.FeizaoApp;

public class AppLocalConfig {

    /**
     * Mirrors the "logged" key; assigning this field directly changes only memory, while
     * updateLoginStatus also persists it.
     */
    public boolean isLogged = false;
    public boolean hasReportDeviceInfo = false;
    /**
     * Stored as a long under "signInCloseTime"; 0 when nothing was ever saved.
     */
    public long signInCloseTime;
    public boolean jpushRegisted;
    /**
     * Starts true, and readFromFile also defaults it to true; updateNotification is the one method
     * here that changes it, and only to false.
     */
    public boolean isFirstQuestionFlag=true;

    /**
     * Volatile so a thread that sees a non-null reference also sees the fields readFromFile filled
     * in.
     */
    public static volatile AppLocalConfig instance;

    public static AppLocalConfig getInstance() {
        if (instance == null) {
            synchronized (AppLocalConfig.class) {
                // Checked again under the lock so two threads racing past the first check build
                // only one instance.
                if (instance == null) {
                    instance = readFromFile();
                }
            }
        }
        return instance;
    }

    /**
     * Uses FeizaoApp.mContext, so it must run after that context is set; each missing key falls
     * back to the same default as the field initializer.
     */
    private static AppLocalConfig readFromFile() {
        AppLocalConfig appLocalConfig = new AppLocalConfig();
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        appLocalConfig.isLogged = preferences.getBoolean("logged", false);
        appLocalConfig.hasReportDeviceInfo = preferences.getBoolean("reportDeviceInfo", false);
        appLocalConfig.signInCloseTime = preferences.getLong("signInCloseTime", 0L);
        appLocalConfig.jpushRegisted = preferences.getBoolean("jpushRegisted", false);
        appLocalConfig.isFirstQuestionFlag=preferences.getBoolean("isFirstQuestionFlag", true);
        return appLocalConfig;
    }

    /**
     * 更新登录状态
     */
    public void updateLoginStatus(boolean logged) {
        // Memory is updated before the write, so readers see the new value even while the commit
        // is running.
        isLogged = logged;
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("logged", isLogged);
        // commit writes synchronously, so the calling thread waits for the disk write.
        editor.commit();
    }

    /**
     * 设备信息上报状态
     */
    public void updateReportDeviceInfoStatus(boolean has) {
        hasReportDeviceInfo = has;
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("reportDeviceInfo", hasReportDeviceInfo);
        editor.commit();
    }

    /**
     * 签到弹窗消失时间
     */
    public void updateSignInCloseTime(long closeTime) {
        signInCloseTime = closeTime;
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("signInCloseTime", signInCloseTime);
        editor.commit();
    }

    /**
     * JPushID注册状态
     */
    public void updateJpushRegistrationStatus(boolean registed) {
        jpushRegisted = registed;
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("jpushRegisted", jpushRegisted);
        editor.commit();
    }

    /**
     * Sets isFirstQuestionFlag to false and persists it.
     */
    public void updateNotification(){
        isFirstQuestionFlag=false;
        SharedPreferences preferences = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("isFirstQuestionFlag", isFirstQuestionFlag);
        editor.commit();
    }
}
