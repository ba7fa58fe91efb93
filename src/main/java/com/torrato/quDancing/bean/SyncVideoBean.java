/*
 * Carries a single integer id, set once through the constructor.
 */
package com.torrato.quDancing.bean;

public class SyncVideoBean {
    public SyncVideoBean(int id) {
        this.id = id;
    }

    public int id;
}
