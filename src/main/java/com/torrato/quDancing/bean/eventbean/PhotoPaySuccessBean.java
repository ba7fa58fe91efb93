package com.torrato.quDancing.bean.eventbean;

/**
 * Posted when a photo purchase has been paid.
 */
public class PhotoPaySuccessBean {
}
