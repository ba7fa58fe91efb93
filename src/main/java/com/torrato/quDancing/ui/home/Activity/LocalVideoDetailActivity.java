/*
 * Plays a local media-store video on a detail screen that also hosts a QuCustomVideoPlayer.
 * onCreate binds views, reads id, title, path and duration from the launching intent, sets up the
 * custom player from title and path, and hands it a one-item list describing the video. It then
 * starts a standard VideoView with a controller on the media-store URI for the id. The overridden
 * hooks supply the player and its options to the GSYBaseActivityDetail base class, and
 * onConfigurationChanged moves the custom player in and out of full screen as the device rotates
 * while playing.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

import java.util.ArrayList;

/**
 *操作视频文件
 *
 */
public class LocalVideoDetailActivity extends GSYBaseActivityDetail<QuCustomVideoPlayer> {
    /**
     * Both player views are filled by ButterKnife.bind in onCreate and are null before that.
     */
    QuCustomVideoPlayer land_video;
    VideoView videoplay;
    /**
     * Read from the intent in onCreate; they must be set before initVideo2, since the title view
     * and the option builder use them.
     */
    private String title, path;

    /**
     * Holds only the single model built in onCreate; it is cleared before the add, so it has one
     * entry.
     */
    private ArrayList<SnsTracelogModel> tracelogModels = new ArrayList<>();
    SnsTracelogModel snsTracelogModel = new SnsTracelogModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_detail);
        // Binding must follow setContentView so land_video and videoplay exist before initVideo2
        // touches them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing id defaults to 0, which then becomes the suffix of the media-store URI below.
        int id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        path = intent.getStringExtra("path");
        String duration = intent.getStringExtra("duration");
        // The player is set up from title and path, so only once they are read.
        initVideo2();

        // The model carries the intent's id, title and duration, a fixed video address for
        // trace_video and web_url, and the local path as share_url.
        snsTracelogModel.trace_id = id;
        snsTracelogModel.trace_title = title;
        snsTracelogModel.trace_video = "http://video.example/Upload/shop/tracelog/5/1599203286.6913.mp4";
        snsTracelogModel.trace_video_length = duration;
        snsTracelogModel.web_url = "http://video.example/Upload/shop/tracelog/5/1599203286.6913.mp4";
        snsTracelogModel.share_url = path;

        tracelogModels.clear();
        tracelogModels.add(snsTracelogModel);
        // The custom player receives the one-entry list built above.
        land_video.initData(tracelogModels);
        //创建控制器
        MediaController controller = new MediaController(this);
        //关联控制器
        videoplay.setMediaController(controller);
        // The path is the external video content URI with the id appended.
        videoplay.setVideoPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI+ "/" + id);

        // The VideoView starts playing at once, separately from the custom player.
        videoplay.start();
    }


    @Override
    public QuCustomVideoPlayer getGSYVideoPlayer() {
        return land_video;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Options use path as the URL and title as the caption; for example, 4000 hides the controls
     * after 4 seconds.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        //增加title
        return new GSYVideoOptionBuilder()
                .setUrl(path)
                .setCacheWithPlay(true)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setDismissControlTime(4000)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * Left empty, so this hook adds no action of its own.
     */
    @Override
    public void clickForFullScreen() {

    }

    /**
     * UI adjustments run before initVideoBuilderMode, so the title text and hidden controls are in
     * place when the builder options are applied.
     */
    private void initVideo2() {
        resolveNormalVideoUI();
        initVideoBuilderMode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is ignored unless a video is playing and not paused; isPlay and isPause are
        // base-class state.
        if (!isPlay || isPause) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Enters full screen only when not already there, so no second full-screen window is
            // opened.
            if (!land_video.isIfCurrentIsFullscreen()) {
                //强制全屏
                land_video.startWindowFullscreen(this, true, true);
            }
        } else {
            if (land_video.isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(this);
            }
            // orientationUtils may be null here, so it is checked before re-enabling orientation
            // handling.
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    private void resolveNormalVideoUI() {
        //增加title
        land_video.getTitleTextView().setVisibility(View.GONE);
        // The title text is set even though the view is hidden.
        land_video.getTitleTextView().setText(title);

        //非全屏UI
        land_video.getCircleTextView().setVisibility(View.GONE);
        land_video.getSpeedTextView().setVisibility(View.GONE);
        land_video.getTvRelated().setVisibility(View.GONE);
        land_video.getBefore().setVisibility(View.GONE);
        land_video.getNext().setVisibility(View.GONE);
        land_video.getReplay().setVisibility(View.GONE);
    }
}
