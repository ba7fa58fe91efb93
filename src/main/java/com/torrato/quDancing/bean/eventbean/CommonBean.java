/*
 * Pairs a string event tag with an integer id, which stays 0 when the one-argument constructor is
 * used; the constants list the tag strings defined here.
 */
package com.torrato.quDancing.bean.eventbean;

public class CommonBean {
    public static final String CHANGE = "CHANGE";
    public static final String CLOSE_INPUT = "CLOSE_INPUT";
    public static final String SYNC_VIDEO = "SYNC_VIDEO";
    public static final String PLAY_VIDEO = "PLAY_VIDEO";
    /**
     * Holds "CLOSE", and CONTINUE_VIEDO holds "CONTINUE"; CommentBean defines equal "CHANGE",
     * "EXIT", "PLAY_VIDEO" and "CLOSE" strings, so equals comparisons match across both classes.
     */
    public static final String CLOSE_VIEDO = "CLOSE";
    public static final String CONTINUE_VIEDO = "CONTINUE";
    public static final String EXIT = "EXIT";
    public static final String CLOSE_MUSIC = "CLOSE_MUSIC";
    public int id = 0;
    public String event = "";

    public CommonBean(String event){
        this.event = event;
    }
    public CommonBean(String event, int id) {
        this.id = id;
        this.event = event;
    }
}
