/*
 * Login event payload; Gson maps the JSON key headPic onto the lower-case headpic field.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 播放流程中
 */

public class OnLoginBean {

    public String uid;

    public String nickname;
    @SerializedName("headPic")
    public String headpic;



}
