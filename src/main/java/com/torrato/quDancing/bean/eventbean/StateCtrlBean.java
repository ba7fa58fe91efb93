/*
 * Pairs an isClose flag with an isMin flag, both given to the constructor and publicly writable.
 */
package com.torrato.quDancing.bean.eventbean;

public class StateCtrlBean {

    public StateCtrlBean(boolean isClose, boolean isMin) {
        this.isClose = isClose;
        this.isMin = isMin;
    }
    public boolean isClose;
    public boolean isMin;
}
