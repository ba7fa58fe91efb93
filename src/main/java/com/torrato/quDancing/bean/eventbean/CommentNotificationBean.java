/*
 * Serializable holder for an int mId, an int traceId and a message string, set together by the
 * constructor and exposed one by one through getters and setters.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class CommentNotificationBean implements Serializable {

    private int mId;
    private int traceId;
    private String msg;

    /**
     * Parameters run mId, traceId, msg; nothing is validated, so zero ids and a null msg are
     * stored unchanged.
     */
    public CommentNotificationBean(int mId, int traceId, String msg) {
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
