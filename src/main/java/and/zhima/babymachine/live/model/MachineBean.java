/*
 * Serializable machine record. Its int status sits beside three constants: 0, 1 and 10. The
 * device_id and doll_id keys are renamed to camelCase fields.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * desc   : 机器bean
 */

public class MachineBean implements Serializable{

    public static final int MACHINE_STATUS_FREEDOM = 0;
    public static final int MACHINE_STATUS_USING = 1;
    public static final int MACHINE_STATUS_STOP = 10;

    public String id;
    public String name;
    public String cover;
    @SerializedName("device_id")
    public String deviceId;
    /**
     * 正在投放的娃娃公仔id
     */
    @SerializedName("doll_id")
    public String dollId;

    public int status;
}
