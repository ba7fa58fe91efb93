package foundation.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SystemUtils {

    /**
     * The device's model name, e.g. "Pixel 6".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
