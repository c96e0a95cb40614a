/*
 * Caches configuration that the app gets from its server (version and upgrade details, start page,
 * category data, a question-screen switch, a hotline number and latest ranking times) in a lazily
 * built singleton backed by its own SharedPreferences file. getInstance loads every field once
 * from storage. updateInfo replaces the bundle taken from an AppNetConfigBean in one commit, while
 * the hotline and the week and month times each have their own setter that persists a single key.
 */
package and.zhima.babymachine.common.config;

import and.zhima.babymachine.common.constant.SFConstants;
import and.zhima.babymachine.index.model.AppNetConfigBean;
import and.zhima.babymachine.index.model.AppNetConfigBean.Cate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.JsonUtils;

public class AppNetConfig {

    public String version;
    public boolean upgrade;
    public String upgradeLink;
    public String upgradeText;
    /**
     * Defaults to 100 when no value has been stored yet.
     */
    public long versionCode;
    public String consumerHotline;
    public String startPage;
    public long weekLastestTime;
    public long monthLastestTime;
    /**
     * Persisted as a JSON string under "cate" and rebuilt through JsonUtils when loading.
     */
    public Cate cate;
    public boolean isShowQuestion;

    /**
     * Kept private here, so getInstance is the only way to reach the shared object.
     */
    private static volatile AppNetConfig instance;

    public static AppNetConfig getInstance() {
        if (instance == null) {
            synchronized (AppNetConfig.class) {
                if (instance == null) {
                    instance = readFromFile();
                }
            }
        }
        return instance;
    }

    /**
     * Requires FeizaoApp.mContext to be set; string keys default to "", booleans to false and the
     * ranking times to 0.
     */
    private static AppNetConfig readFromFile() {
        AppNetConfig appNetConfig = new AppNetConfig();
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_NET_CONFIG,
                        Context.MODE_PRIVATE);
        appNetConfig.version = preferences.getString("version", "");
        appNetConfig.upgrade = preferences.getBoolean("upgrade", false);
        appNetConfig.upgradeLink = preferences.getString("upgradeLink", "");
        appNetConfig.upgradeText = preferences.getString("upgradeText", "");
        appNetConfig.versionCode = preferences.getLong("versionCode", 100L);
        appNetConfig.consumerHotline = preferences.getString("consumerHotline", "");
        appNetConfig.startPage = preferences.getString("startPage", "");
        appNetConfig.weekLastestTime = preferences.getLong("weekLastestTime", 0L);
        appNetConfig.monthLastestTime = preferences.getLong("monthLastestTime", 0L);
        appNetConfig.isShowQuestion=preferences.getBoolean("isShowQuestion", false);
        // When nothing was stored the empty string is passed to JsonUtils.fromJson, so cate
        // depends on how that call treats empty input.
        appNetConfig.cate= JsonUtils.fromJson(preferences.getString("cate", ""), Cate.class);
        return appNetConfig;
    }

    /**
     * 更新配置信息
     */
    public void updateInfo(AppNetConfigBean appNetConfigBean) {
        // Copies eight values from the bean; consumerHotline, weekLastestTime and monthLastestTime
        // are left as they were, both in memory and in storage.
        version = appNetConfigBean.getVersion();
        upgrade = appNetConfigBean.getUpgrade();
        upgradeLink = appNetConfigBean.getUpgradeLink();
        upgradeText = appNetConfigBean.getUpgradeText();
        startPage = appNetConfigBean.getStartPage();
        versionCode = appNetConfigBean.getVersionCode();
        cate = appNetConfigBean.getCate();
        isShowQuestion=appNetConfigBean.isShowQuestion();
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_NET_CONFIG,
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("version", version);
        editor.putBoolean("upgrade", upgrade);
        editor.putString("upgradeLink", upgradeLink);
        editor.putString("upgradeText", upgradeText);
        editor.putString("startPage", startPage);
        editor.putLong("versionCode", versionCode);
        // cate goes through JsonUtils.toJson here, the inverse of the fromJson call in
        // readFromFile, so both sides must use the same Cate type.
        editor.putString("cate", JsonUtils.toJson(cate));
        editor.putBoolean("isShowQuestion", isShowQuestion);
        // All eight puts land in one commit, so storage never holds half of a config update.
        editor.commit();
    }

    /**
     * 客服热线
     */
    public void consumerHotline(String string) {
        // Stores the hotline string as given, under "consumerHotline".
        consumerHotline = string;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_NET_CONFIG,
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("consumerHotline", consumerHotline);
        editor.commit();
    }

    /**
     * 周排行最新时间
     */
    public void weekLastestTime(long lastestTime) {
        // Persists the week ranking time as a long; updateInfo does not touch it.
        weekLastestTime = lastestTime;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_NET_CONFIG,
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("weekLastestTime", weekLastestTime);
        editor.commit();
    }

    /**
     * 月排行最新时间
     */
    public void monthLastestTime(long lastestTime) {
        // Same as weekLastestTime, but for the month ranking under "monthLastestTime".
        monthLastestTime = lastestTime;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_NET_CONFIG,
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("monthLastestTime", monthLastestTime);
        editor.commit();
    }
}
