/*
 * Shows a full-screen success page after an exchange, with the goods image passed in by the caller
 * shown in a circular view. The back icon returns through goBack. The main button calls
 * AppManager.finishAllButFirstActivity. Both clicks reach this class through its binding class,
 * which ButterKnife.bind sets up in onCreate.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;
import foundation.util.ScreenUtils;
import foundation.widget.imageview.CircleImageView;

public class SubmitSuccessActivity extends BaseActivity {

    ImageView igBack;
    RelativeLayout rlNav;
    ImageView igSuccess;
    TextView tvSuccess;
    CircleImageView igGoods;
    Button btnBackMain;
    private String imgUrl;

    /**
     * The image URL travels as a String extra under "goodsImgUrl", the key onPostInject reads
     * back.
     */
    public static void into(Context context, String goodsImg) {
        context.startActivity(new Intent(context, SubmitSuccessActivity.class).putExtra("goodsImgUrl", goodsImg));

    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_submit_success);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        // Switches the window to full screen before the image load starts.
        ScreenUtils.fullScreen(this);
        // Is null if the extra was not supplied; Glide then gets a null model.
        imgUrl = getIntent().getStringExtra("goodsImgUrl");
        initView();
    }

    private void initView() {
        // Uses placeholder_raduis as the error drawable and caches at every level, loading through
        // the custom target below.
        Glide.with(mContext).load(imgUrl).error(R.mipmap.placeholder_raduis).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into
                (getTarget(igGoods));
    }

    /**
     * Sets the loaded drawable directly on the given view; the animation argument is not used.
     */
    private SimpleTarget<GlideDrawable> getTarget(final ImageView targetImageView) {
        SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                targetImageView.setImageDrawable(resource);
            }
        };
        return target;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onIgBackClicked() {
        // Bound to the back icon by the binding class.
        goBack();
    }

    public void onBtnBackMainClicked() {
        // Bound to the main button; all the work is done by AppManager.
        AppManager.finishAllButFirstActivity();
    }
}
