/*
 * Serializable holder for an int mId, an int videoId and a message string, assigned by the
 * constructor and each reachable through a getter and setter.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class VideoLoveNotificationBean implements Serializable{

    private int mId;
    private int videoId;
    private String msg;


    /**
     * Takes mId, videoId, msg; both ids are plain ints and are stored without range checks.
     */
    public VideoLoveNotificationBean(int mId, int videoId, String msg) {
        this.msg = msg;
        this.mId = mId;
        this.videoId = videoId;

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

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
