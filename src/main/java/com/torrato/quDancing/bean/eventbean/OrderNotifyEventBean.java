package com.torrato.quDancing.bean.eventbean;

/**
 * Carries no data. Its arrival is the order-changed signal.
 */
public class OrderNotifyEventBean {
    public OrderNotifyEventBean() {
        super();
    }
}
