/*
 * Holds the same two public boolean flags as CtrlBean's first constructor, without is_clock.
 */
package com.torrato.quDancing.bean.eventbean;

public class MusicCtrlBean {

    public MusicCtrlBean(boolean ivpause, boolean iv_close) {
        this.ivpause = ivpause;
        this.iv_close = iv_close;
    }

    public boolean ivpause;

    public boolean iv_close;
}
