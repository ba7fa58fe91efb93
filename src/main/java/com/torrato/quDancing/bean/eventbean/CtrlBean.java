/*
 * Each constructor sets only its own fields, either the two booleans or is_clock; the rest stay 0
 * or false.
 */
package com.torrato.quDancing.bean.eventbean;

public class CtrlBean {
    public CtrlBean(boolean ivpause, boolean iv_close) {
        this.ivpause = ivpause;
        this.iv_close = iv_close;
    }

    public CtrlBean(int is_clock){
        this.is_clock = is_clock;
    }

    public int is_clock;

    public boolean ivpause;

    public boolean iv_close;

}
