/*
 * Carries no data; only the class of the instance is meaningful.
 */
package com.torrato.quDancing.bean.eventbean;

public class CloseReturnEventBean {
    public CloseReturnEventBean() {
        super();
    }
}
