/*
 * Converts between Android bitmaps and Base64 text through two static methods that share no state:
 * one compresses a bitmap to JPEG bytes and encodes them, the other decodes the text back to bytes
 * and lets BitmapFactory build a bitmap.
 */
package com.torrato.quDancing.ui.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64BitmapUtil {

    /**
     * bitmap转为base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when the bitmap is null, so callers get null rather than an empty string.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // JPEG at quality 100 keeps the most detail JPEG allows but drops any
                // transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
