/* Stand-in for glide-transformations' BlurTransformation for Glide 3 (jp.wasabeef, not served here): shrinks
   the image by the sampling factor and blurs it with the given radius (three box-blur passes, in plain Java). */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h], buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 3); // three box passes come close to one blur of the full radius
        // The blur here is done in plain Java with box passes, while the library blurs with
        // RenderScript and falls back to its own stack blur, so the strength and edges differ
        // slightly.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each pixel with its r neighbours on each side along rows (horizontal) or columns. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h, span = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[at(line, Math.max(0, Math.min(length - 1, i)), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[at(line, i, w, horizontal)] = (a / span) << 24 | (red / span) << 16 | (green / span) << 8 | (blue / span);
                int add = in[at(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                int drop = in[at(line, Math.max(0, i - r), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int at(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public String getId() {
        return "jp.wasabeef.BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
