/*
 * Pairs a string event tag with an integer id; the one-argument constructor leaves id at 0.
 */
package com.torrato.quDancing.bean.eventbean;

public class CommentBean {
    public final static String CHANGE = "CHANGE";
    public final static String EXIT = "EXIT";
    /**
     * Holds the string "CLOSE", not the constant's own name.
     */
    public final static String CLOSE_VIEDO = "CLOSE";
    public final static String PLAY_VIDEO = "PLAY_VIDEO";
    public int id = 0;
    public String event = "";

    public CommentBean(String event) {
        this.event = event;
    }

    public CommentBean(String event, int id) {
        this.id = id;
        this.event = event;
    }
}
