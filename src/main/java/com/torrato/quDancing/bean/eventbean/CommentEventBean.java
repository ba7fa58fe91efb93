/*
 * Carries one int event code, which is compared against the constants declared here.
 */
package com.torrato.quDancing.bean.eventbean;

public class CommentEventBean {
    public static final int SHOW = 0;
    public static final int BACK_MAIN = 1;
    public static final int HIDE = 2;
    public static final int PLAY_MUSIC = 3;
    public static final int CHANGE = 4;
    /**
     * Equals HIDE (2), and COMMENT equals SHOW (0), so an equality check on event matches both of
     * each pair.
     */
    public static final int OPEN_WEB = 2;
    public static final int EXIT = -1;
    public static final int COMMENT = 0;
    public int event = 0;

    public CommentEventBean(int event) {
        this.event = event;
    }

}
