/*
 * Loads banner images by turning each banner entry into a string and having Glide load it as a
 * bitmap into a new ImageView.
 */
package com.torrato.quDancing.ui.shop.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 商品banner
 */
public class BannerProductInfoLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path.toString()).asBitmap().into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // No scale type is set, so the ImageView default applies.
        ImageView imageView = new ImageView(context);
        return imageView;
    }

}
