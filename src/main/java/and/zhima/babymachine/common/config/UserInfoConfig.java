/*
 * Holds the current user's profile (id, name, avatar, balance, income, revive cards, phone and
 * payout-account binding, invite state) in a lazily built singleton backed by a SharedPreferences
 * file. getInstance reads every field from storage once. Each update method sets its fields in
 * memory and commits the matching keys. Two updateUserInfo overloads each cover a different subset
 * of fields. logout wipes the file and drops the cached instance, so the next getInstance call
 * rebuilds the object from defaults.
 */
package and.zhima.babymachine.common.config;

import and.zhima.babymachine.common.constant.SFConstants;
import and.zhima.babymachine.question.model.QuestionUserInfoBean;
import and.zhima.babymachine.user.model.UserInfoBean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.efeizao.feizao.FeizaoApp;

public class UserInfoConfig {

    /**
     * "0" is both the initializer and the stored default, so a fresh or logged-out profile has uid
     * "0" rather than an empty value.
     */
    public String uid = "0";

    public String nickname;
    public String head_pic;
    public long balance;
    public long income;
    public int resurrectCard;

    /**
     * Both flags are set to true only by updateMobile and updateAlipay, or copied from a
     * QuestionUserInfoBean; cleared only when logout wipes storage.
     */
    public boolean isBindMobile,isBindAccount;
    public String mobile;
    public String trueName;
    public String account;
    public String idCard;
    public String inviteCode;
    public boolean isInvited;

    /**
     * Private and volatile; logout sets it back to null so the next getInstance reloads.
     */
    private static volatile UserInfoConfig instance;

    public static UserInfoConfig getInstance() {
        if (instance == null) {
            synchronized (UserInfoConfig.class) {
                if (instance == null) {
                    instance = readFromFile();
                }
            }
        }
        return instance;
    }

    /**
     * Needs FeizaoApp.mContext; missing keys give "", 0 or false, except uid, which gives "0".
     */
    private static UserInfoConfig readFromFile() {
        UserInfoConfig userInfoConfig = new UserInfoConfig();
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        userInfoConfig.uid = preferences.getString("uid", "0");
        userInfoConfig.nickname = preferences.getString("nickname", "");
        userInfoConfig.head_pic = preferences.getString("head_pic", "");
        userInfoConfig.balance = preferences.getLong("balance", 0L);
        userInfoConfig.income = preferences.getLong("income", 0L);
        userInfoConfig.resurrectCard = preferences.getInt("resurrectCard", 0);

        userInfoConfig.isBindMobile = preferences.getBoolean("isBindMobile", false);
        userInfoConfig.isBindAccount = preferences.getBoolean("isBindAccount", false);
        userInfoConfig.mobile = preferences.getString("mobile", "");
        userInfoConfig.trueName = preferences.getString("trueName", "");
        userInfoConfig.account = preferences.getString("account", "");
        userInfoConfig.idCard = preferences.getString("idCard", "");
        // The inviteCode field is stored under the key "shareInviteCode", which must stay the same
        // here and in updateUserInfo.
        userInfoConfig.inviteCode= preferences.getString("shareInviteCode", "");
        userInfoConfig.isInvited=preferences.getBoolean("isInvited", false);
        return userInfoConfig;
    }

    /**
     * 更新余额
     */
    public void updateBalance(long balanceBean) {
        // Replaces the balance and persists it; nothing else changes.
        balance = balanceBean;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("balance", balance);
        editor.commit();
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserInfoBean userInfoBean) {
        // Copies only uid, nickname, balance and avatar; the question-related fields keep their
        // current values.
        uid = userInfoBean.uid;
        nickname = userInfoBean.nickname;
        balance = userInfoBean.balance;
        head_pic = userInfoBean.headPic;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("uid", uid);
        editor.putString("nickname", nickname);
        editor.putString("head_pic", head_pic);
        editor.putLong("balance", balance);
        editor.commit();
    }

    /**
     * Leaves uid and balance alone and refreshes the profile, income, revive-card, binding and
     * invite fields, writing all of them in one commit.
     */
    public void updateUserInfo(QuestionUserInfoBean bean) {
        nickname = bean.getNickname();
        head_pic = bean.getHeadPic();
        income = bean.getIncome();
        resurrectCard=bean.getResurrectCard();
        
        isBindMobile=bean.isBindMobile();
        isBindAccount=bean.isBindAccount();
        mobile=bean.getMobile();
        trueName=bean.getTrueName();
        account=bean.getAccount();
        idCard=bean.getIdCard();
        inviteCode=bean.getInviteCode();
        isInvited=bean.isInvited();
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("nickname", nickname);
        editor.putString("head_pic", head_pic);
        editor.putLong("income", income);
        editor.putInt("resurrectCard", resurrectCard);

        editor.putBoolean("isBindMobile", isBindMobile);
        editor.putBoolean("isBindAccount", isBindAccount);
        editor.putString("mobile", mobile);
        editor.putString("trueName", trueName);
        editor.putString("account", account);
        editor.putString("idCard", idCard);
        editor.putString("shareInviteCode", inviteCode);
        editor.putBoolean("isInvited", isInvited);
        editor.commit();
    }

    /**
     * 更新手机号
     */
    public void updateMobile(String string) {
        mobile = string;
        // Binding a number also marks the mobile as bound, and both keys go in the same commit.
        isBindMobile=true;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("mobile", mobile);
        editor.putBoolean("isBindMobile", isBindMobile);
        editor.commit();
    }

    public void updateIsInvite() {
        // Marks the user as invited; no method here sets it back to false except logout clearing
        // storage.
        isInvited=true;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("isInvited", isInvited);
        editor.commit();
    }

    /**
     * 更新支付宝信息
     */
    public void updateAlipay(String name, String signIndex, String idNumber) {
        trueName = name;
        account = signIndex;
        idCard = idNumber;
        // Saves the name, account and ID number and sets isBindAccount, all in one commit.
        isBindAccount=true;
        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("trueName", trueName);
        editor.putString("account", account);
        editor.putString("idCard", idCard);
        editor.putBoolean("isBindAccount", isBindAccount);
        editor.commit();
    }

    /**
     * 更新复活卡
     */
    public void updateResurrectCard(boolean isUse) {
        // Using a card counts down but never below zero, so with 0 cards a use leaves 0; with 2
        // cards a use leaves 1.
        if(isUse){
            resurrectCard--;
            if(resurrectCard<0){
                resurrectCard=0;
            }
        }else{
            // Gaining a card adds one with no upper bound.
            resurrectCard++;
        }

        SharedPreferences preferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("resurrectCard", resurrectCard);
        editor.commit();
    }


    /**
     * Clears only the user-info file; the local and network config singletons keep their state.
     */
    public void logout() {
        SharedPreferences mSharedPreferences =
                FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_USER_INFO_CONFIG, Context.MODE_PRIVATE);
        Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();

        // The object the caller still holds keeps its old field values; only a new getInstance
        // call sees the cleared storage.
        UserInfoConfig.instance = null;
    }

    /**
     * 判断是否为当前用户
     */
    public boolean isSelf(String socketUuid) {
        // False when uid is null or empty; otherwise a plain string match, so a null socketUuid
        // gives false.
        return !TextUtils.isEmpty(this.uid) && this.uid.equals(socketUuid);
    }
}
