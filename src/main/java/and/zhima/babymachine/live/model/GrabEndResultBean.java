/*
 * Message data for the end of a grab. Gson renames headPic, nickname, payload and backgroundImg9
 * onto differently named fields. type, mode, uid and waitTime map by their own names.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

public class GrabEndResultBean {


    /**
     * 0：spa、游客等,1:普通弹幕，2：礼物，3：进房，
     */
    public int type;
    /**
     * 队列模式：1:dizitou，2：shenhuan，夹抓模式data没有该字段
     */
    public int mode;
    /**
     * 弹幕/礼物头像
     */
    @SerializedName("headPic")
    public String headUrl;
    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    public String title;
    /**
     * 弹幕/礼物内容
     */
    @SerializedName("payload")
    public String content;
    /**
     * 弹幕底色
     */
    @SerializedName("backgroundImg9")
    public String backgroundImg;
    public String uid;

    public long waitTime;

}
