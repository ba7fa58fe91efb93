/*
 * Holds no data, so an instance conveys nothing beyond its type.
 */
package com.torrato.quDancing.bean.eventbean;

public class AddressListNotifyEventBean {
    public AddressListNotifyEventBean() {
        super();
    }
}
