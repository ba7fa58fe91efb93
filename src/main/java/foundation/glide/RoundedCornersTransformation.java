/*
 * Paints the whole source, at its own size and not shifted, through a clamped shader as one
 * rounded rectangle onto a bitmap from Glide's pool, or a new one if the pool has none. The margin
 * only moves the rectangle's edges inward, so the source is cropped there rather than scaled.
 * outWidth and outHeight are not used, and the corner type is only stored and put into the id.
 */
package foundation.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that rounds the image's corners with the given radius (pixels), inset by
 * margin pixels on every side.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * ALL is the only value, and transform never reads it.
     */
    public enum CornerType {
        ALL
    }

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 400×300 source with margin 10 gives the rectangle 10, 10, 390, 290, so a
        // 10-pixel band around the edge is left unpainted.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        // The same radius is used across and down, so each corner is a quarter circle.
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        // Every setting is part of the id, so results with different radius, margin or corner type
        // are cached apart.
        return "RoundedCornersTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType + ")";
    }
}
