/* Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview, not served here): blurs a bitmap in place;
   done here in plain Java with three box-blur passes (close to a Gaussian), not with RenderScript. */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }

    /** radius: in pixels of the given bitmap. */
    public Bitmap blur(Bitmap bitmap, float radius) {
        int r = Math.max(1, Math.round(radius / 3)); // three box passes come close to one blur of the full radius
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its r neighbours on each side along rows (horizontal) or columns. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, Math.max(0, Math.min(length - 1, i)), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
            }
            int span = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (a / span) << 24 | (red / span) << 16 | (green / span) << 8 | (blue / span);
                int add = in[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                int drop = in[index(line, Math.max(0, i - r), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
