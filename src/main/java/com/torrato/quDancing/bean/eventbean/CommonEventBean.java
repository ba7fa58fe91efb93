/*
 * Carries one int event code; its constants repeat CommentEventBean's values and add update (5)
 * and Comment_callback (6).
 */
package com.torrato.quDancing.bean.eventbean;

public class CommonEventBean {
    public static final int SHOW = 0;
    public static final int BACK_MAIN = 1;
    public static final int HIDE = 2;
    public static final int PLAY_MUSIC = 3;
    public static final int CHANGE = 4;
    /**
     * Equals HIDE, and COMMENT equals SHOW, so an equality check on event cannot tell these pairs
     * apart.
     */
    public static final int OPEN_WEB = 2;
    public static final int EXIT = -1;
    public static final int COMMENT = 0;
    public static final int update = 5;
    public static final int Comment_callback = 6;

    public int event = 0;

    public CommonEventBean(int event) {
        this.event = event;
    }

}
