/** Stand-in for JPush's client SDK (not served): the result of an alias operation, as JPushMessageReceiver gets it. */
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    /** 0 success; 6001 no alias; 6003 an alias with characters JPush refuses; 6004 an alias over 40 bytes. */
    public int getErrorCode() {
        return errorCode;
    }
}
