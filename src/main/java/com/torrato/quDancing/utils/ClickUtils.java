package com.torrato.quDancing.utils;

/**
 * Guards click handlers against repeated taps.
 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than 500 ms ago; the click is then to be
     * ignored. Otherwise the time is recorded and false is returned.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
