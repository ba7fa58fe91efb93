/*
 * Serializable wrapper for one private int trace_id, set by the constructor and exposed through a
 * getter and a setter.
 */
package com.torrato.quDancing.bean.eventbean;

import java.io.Serializable;

public class NextVideoNotificationBean implements Serializable{


    public NextVideoNotificationBean(int trace_id) {
        this.trace_id = trace_id;
    }

    private int trace_id;

    public int getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(int trace_id) {
        this.trace_id = trace_id;
    }
}
