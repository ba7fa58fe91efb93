/*
 * Holds a single int trace_id, set through the constructor and publicly writable.
 */
package com.torrato.quDancing.bean.eventbean;

public class MessageBean {
    public int trace_id;

    public MessageBean(int trace_id) {
        this.trace_id = trace_id;
    }
}
