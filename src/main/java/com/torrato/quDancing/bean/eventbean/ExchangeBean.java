/*
 * Carries one boolean change flag, given by the constructor but publicly writable afterwards.
 */
package com.torrato.quDancing.bean.eventbean;

public class ExchangeBean {
    public ExchangeBean(boolean change){
        this.change = change;
    }
    public boolean change;
}
