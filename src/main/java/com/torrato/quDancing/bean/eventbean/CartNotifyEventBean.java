/*
 * Has no fields; an instance conveys nothing beyond its own type.
 */
package com.torrato.quDancing.bean.eventbean;

public class CartNotifyEventBean{
    public CartNotifyEventBean() {
        super();
    }
}
