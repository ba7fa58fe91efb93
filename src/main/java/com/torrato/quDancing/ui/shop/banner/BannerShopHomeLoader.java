/*
 * Loads home-page advert banners: each banner entry is treated as a ShopAdvModel, and Glide loads
 * its img field as a bitmap into a new ImageView.
 */
package com.torrato.quDancing.ui.shop.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrato.quDancing.model.quwudao.shop.ShopAdvModel;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 商城首页banner
 */
public class BannerShopHomeLoader implements ImageLoaderInterface<ImageView> {

    @Override public void displayImage(Context context, Object path, ImageView imageView) {
        // A banner item of any other type throws ClassCastException here.
        ShopAdvModel advBean = (ShopAdvModel)path;

        Glide.with(context).load(advBean.img).asBitmap().into(imageView);
    }
    @Override public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }

}
