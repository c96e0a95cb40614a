/*
 * One winner entry: nickname, avatar from head_pic, and add time held as a long.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 中奖列表
 */

public class LiveWinBean {

    public String nickname;
    @SerializedName("head_pic")
    public String headPic;
    @SerializedName("add_time")
    public long addTime;
}
