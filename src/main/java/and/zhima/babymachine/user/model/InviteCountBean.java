/*
 * Gson maps success_num and toast_msg onto the public fields; a missing success_num leaves 0.
 */
package and.zhima.babymachine.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * /question/invitecount 的结果：成功邀请的人数和要提示给用户的文字。
 */
public class InviteCountBean {

    @SerializedName("success_num")
    public int successNum;
    @SerializedName("toast_msg")
    public String toastMsg;
}
