/** Stand-in for Sobot's customer-chat SDK (not served): who starts a chat, and how. */
package com.sobot.chat.api.model;

import java.util.Map;

/**
 * Only toString reads these values, for SobotApi's log line, and getAppkey feeds its check; no
 * chat screen is ever configured from them.
 */
public class Information {
    private String appkey;
    private String uid;
    private String uname;
    private String face;
    private boolean useVoice = true;
    private String color;
    private int initModeType;
    private Map<String, String> customerFields;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }

    @Override
    public String toString() {
        return "user " + uid + " (" + uname + ", " + face + "), voice " + useVoice + ", colour " + color
                + ", mode " + initModeType + ", fields " + customerFields;
    }
}
