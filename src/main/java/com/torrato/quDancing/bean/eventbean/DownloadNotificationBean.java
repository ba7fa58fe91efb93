/*
 * Serializable holder for an int mId, a long musicId and a message string, set by the constructor
 * and individually readable and writable through getters and setters.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class DownloadNotificationBean implements Serializable{
    private String msg;
    private int mId;
    /**
     * Declared long, so an int music id passed to the constructor widens without loss.
     */
    private long musicId;

    public DownloadNotificationBean(int mId,long musicId,String msg){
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
