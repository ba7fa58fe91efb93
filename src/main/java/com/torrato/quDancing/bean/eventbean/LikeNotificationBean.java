/*
 * Serializable holder for an int mId, an int traceId and a message string, filled in by the
 * constructor and accessed field by field through getters and setters.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class LikeNotificationBean implements Serializable {

    private int mId;
    private int traceId;
    private String msg;

    /**
     * Takes mId, then traceId, then msg; values are stored without checks, so a null msg stays
     * null.
     */
    public LikeNotificationBean(int mId, int traceId, String msg) {
        this.msg = msg;
        this.mId = mId;
        this.traceId = traceId;

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

}
