package foundation.util;

import android.os.SystemClock;

/**
 * Guards buttons against double taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous click came less than 500 ms ago; such a click should be ignored.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(MIN_INTERVAL);
    }

    /**
     * True when the previous click came less than interval ms ago.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
