/*
 * Converts a Bitmap to Base64 text and back. Encoding compresses the bitmap to JPEG at quality 100
 * in memory and Base64-encodes the bytes with the DEFAULT flags. Decoding reverses these two
 * steps.
 */
package com.torrato.quDancing.ui.music.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *      description :    base64 bitmap 转换工具
 */
public class Base64BitmapUtil {
    /**
     * 将bitamp转成base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null if the bitmap is null or an IOException is caught, so callers must handle a
        // null result.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent pixels do not survive the round trip
                // through base64ToBitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT inserts line breaks into long output; base64ToBitmap decodes with the
                // same flag, so those breaks are accepted.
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
     * 将base64转换成bitmap图片
     */
    public static Bitmap base64ToBitmap(String base64string) {
        byte[] decode = Base64.decode(base64string, Base64.DEFAULT);
        // decodeByteArray returns null when the decoded bytes are not a readable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }
}
