package foundation.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text of strings.
 */
public class Base64Utils {

    /**
     * The Base64 text (one line, no wrapping) of the UTF-8 bytes of str; "" for null.
     */
    public static String getBase64(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
