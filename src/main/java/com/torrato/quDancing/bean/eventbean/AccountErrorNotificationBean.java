package com.torrato.quDancing.bean.eventbean;

/**
 * Posted when the server reports the account as invalid and the current member has been cleared.
 */
public class AccountErrorNotificationBean {

    private boolean error;

    public AccountErrorNotificationBean(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }
}
