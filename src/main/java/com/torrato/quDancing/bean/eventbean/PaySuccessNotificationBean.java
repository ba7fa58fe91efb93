package com.torrato.quDancing.bean.eventbean;

/**
 * Posted when an event sign-up payment has succeeded.
 */
public class PaySuccessNotificationBean {
}
