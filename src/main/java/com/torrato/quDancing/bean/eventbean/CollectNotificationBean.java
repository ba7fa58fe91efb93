/*
 * Serializable holder for an int mId, an int musicId and a message string, all set by the
 * constructor and each readable and replaceable through its own getter and setter.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class CollectNotificationBean implements Serializable {

    private int mId;
    private int musicId;
    private String msg;

    /**
     * Arguments come in the order mId, musicId, msg, and none is checked, so a null msg is kept as
     * given.
     */
    public CollectNotificationBean(int mId, int musicId, String msg) {
        this.msg = msg;
        this.mId = mId;
        this.musicId = musicId;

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

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }
}
