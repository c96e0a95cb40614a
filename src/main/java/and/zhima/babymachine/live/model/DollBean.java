/*
 * Serializable doll record. Gson maps snake_case keys to camelCase fields, while coin_price keeps
 * its JSON name. Two int constants, 0 and 1, sit beside the int status field.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * desc   : 娃娃公仔
 */

public class DollBean implements Serializable {

    public static final int DOLL_STATUS_ON = 0;
    public static final int DOLL_STATUS_DOWN = 1;

    public String id;
    @SerializedName("doll_name")
    public String dollName;
    @SerializedName("doll_pic")
    public String dollPic;
    public long coin_price;
    @SerializedName("add_time")
    public String addTime;
    public int status;
}
