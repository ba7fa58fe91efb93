/*
 * Serializable holder for an int mId, a long musicId and a message string, all fixed at
 * construction yet each replaceable later through its setter.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class PlayNotificationBean implements Serializable{

    private int mId;
    private long musicId;
    private String msg;

    /**
     * Parameter order is mId, musicId, msg; none is validated before it is stored.
     */
    public PlayNotificationBean(int mId, long musicId, String msg) {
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

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }
}
