package foundation.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/**
 * Loads images into ImageViews with Glide: plain, with placeholder and error images, with bitmap
 * transformations, as circles, as bitmaps or as GIFs.
 */
public class GlideUtil {

    private static GlideUtil instance;

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    /**
     * Loads url; centerCrop true crops it to fill the view, false leaves that to the view's scale
     * type.
     */
    public void loadImage(Context context, ImageView imageView, String url, boolean centerCrop) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * The placeholder also shows when loading fails.
     */
    @SafeVarargs
    public final void loadImage(Context context, ImageView imageView, String url, int placeholder,
                                Transformation<Bitmap>... transformations) {
        loadImage(context, imageView, url, placeholder, placeholder, transformations);
    }

    @SafeVarargs
    public final void loadImage(Context context, ImageView imageView, String url, int placeholder, int error,
                                Transformation<Bitmap>... transformations) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholder).error(error);
        if (transformations.length > 0) {
            request = request.bitmapTransform(transformations);
        }
        request.into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        loadCircleImage(context, imageView, url, placeholder, placeholder);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    /**
     * Loads url as a still bitmap (a GIF shows its first frame).
     */
    public void loadImageAsBitmap(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Loads url cropped to fill the view.
     */
    public void loadImageCrop(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Plays a GIF resource in the view.
     */
    public void loadGifImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).asGif().into(imageView);
    }
}
