/*
 * Holds a user's profile as Gson reads it, with head_pic mapped to headPic.
 */
package and.zhima.babymachine.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户资料；两个对象 uid 相同即视为同一用户（房间观众列表按此去重）。
 */
public class UserInfoBean {

    public String uid;
    public String nickname;
    @SerializedName("head_pic")
    public String headPic;
    /** 虚拟货币余额 */
    public long balance;

    public UserInfoBean() {
    }

    public UserInfoBean(String uid, String nickname, String headPic) {
        this.uid = uid;
        this.nickname = nickname;
        this.headPic = headPic;
    }

    @Override
    public boolean equals(Object o) {
        // With a null uid, this returns false for every argument, itself included.
        return o instanceof UserInfoBean && uid != null && uid.equals(((UserInfoBean) o).uid);
    }

    @Override
    public int hashCode() {
        // Equal uids give equal hashes, matching equals; a null uid hashes to 0.
        return uid == null ? 0 : uid.hashCode();
    }
}
