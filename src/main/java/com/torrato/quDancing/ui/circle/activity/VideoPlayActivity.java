/*
 * Plays one video full screen, with a cover image shown until playback is ready; into() passes
 * both URLs as extras. onCreate sets the layout, binds views, registers the activity with
 * AppManager and then runs onPostInject, which reads the extras, shows the cover, sets up the
 * player through the GSY base class's initVideoBuilderMode and starts playback. The player follows
 * the activity's pause, resume and destroy. A CommonEventBean HIDE is posted on open and BACK_MAIN
 * on destroy, so subscribers get the pair around this screen.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.AppManager;

import butterknife.ButterKnife;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.videoview.FullScreenVideoPlayer;

import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayActivity extends GSYBaseActivityDetail<FullScreenVideoPlayer> {
    ImageView igCover;
    FullScreenVideoPlayer simpleVideo;
    ProgressBar progressbar;
    private String videoUrl, imgUrl;
    private Context mContext;

    /**
     * Both URLs travel as string extras that onPostInject reads back under the same keys.
     */
    public static void into(Context context, String imgUrl, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class).putExtra("imgUrl", imgUrl).putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // 初始化应用管理类
        AppManager.getAppManager().addActivity(this);
        AppManager.getAppManager().addMemory(this);
        // onPostInject uses igCover, progressbar and simpleVideo, so it runs only after
        // setContentView and ButterKnife.bind.
        onPostInject();
        // Posted with HIDE on open and with BACK_MAIN in onDestroy, as a pair.
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }


    /**
     * The extras are read before initVideoBuilderMode because getGSYVideoOptionBuilder builds its
     * options from imgUrl and videoUrl.
     */
    protected void onPostInject() {
        //fullscreen
        ScreenUtils.fullScreen(this);
        mContext = this;
        progressbar.setVisibility(View.GONE);
        imgUrl = getIntent().getStringExtra("imgUrl");
        videoUrl = getIntent().getStringExtra("videoUrl");
        GlideUtil.getInstance().loadImage(mContext, igCover, imgUrl, false);

        initVideoBuilderMode();

        //设置返回按键功能
        simpleVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        simpleVideo.startPlayLogic();
        // Playback has already started here; on a 4G connection a toast only warns about mobile
        // data use.
        if (NetworkUtils.is4G(this)) {
            ToastUtil.showShortToast(getString(R.string.mobile_play));
        }

    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        simpleVideo.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        simpleVideo.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the AppManager entry added in onCreate is
        // dropped afterwards.
        simpleVideo.release();
        super.onDestroy();
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.BACK_MAIN));
        AppManager.getAppManager().finishActivity(VideoPlayActivity.this);
    }

    @Override
    public FullScreenVideoPlayer getGSYVideoPlayer() {
        return simpleVideo;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh ImageView with the cover serves as the player's thumbnail, apart from igCover in
        // the layout.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().loadImage(this, imageView, imgUrl, false);
        // Caches while playing, turns off auto-rotation and the full-screen animation, and sets
        // the seek ratio to 1.
        return new GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setThumbImageView(imageView)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        progressbar.setVisibility(View.GONE);
        igCover.setVisibility(View.GONE);
    }
}
