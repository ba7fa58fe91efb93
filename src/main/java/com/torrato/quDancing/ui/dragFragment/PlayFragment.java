/*
 * Shows one dance video in a draggable frame and drives it from EventBus events. A MessageBean or
 * a "PLAY_VIDEO" CommonBean passes a trace id to initData. initData saves the id, fetches the
 * video info through HomeModel, then sets up the player and starts it. StateCtrlBean and CtrlBean
 * events minimise, close, pause or resume playback and switch rotation on or off, and a music
 * broadcast receiver pauses the video when music starts. Several paths post a delayed handler
 * message 1 that tidies the player controls. EventBus and the receiver are registered in
 * onCreateView and removed in onDestroy, and the screen listener is removed in onDestroyView.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CtrlBean;
import com.torrato.quDancing.bean.eventbean.ExchangeBean;
import com.torrato.quDancing.bean.eventbean.MessageBean;
import com.torrato.quDancing.bean.eventbean.NextVideoNotificationBean;
import com.torrato.quDancing.bean.eventbean.StateCtrlBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.home.Activity.ReportActivity;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.torrato.quDancing.utils.ScreenListener;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.PreferencesUtils;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayFragment extends ViedoFragment<QuCustomVideoPlayer> implements DragFrame.OnDragListener {
    /**
     * The view fields land_video through rlActionBar are filled by ButterKnife.bind in
     * onCreateView and set back to null by unbinder.unbind in onDestroyView.
     */
    QuCustomVideoPlayer land_video;
    ImageView igBack;
    TextView tvTitle;
    ImageView moreOption;
    RelativeLayout rlActionBar;
    Unbinder unbinder;
    /**
     * Video info from the last successful initData call, and null until one succeeds.
     * getGSYVideoOptionBuilder, showPopupWindow and networkErrorDeal all read it.
     */
    private SnsTracelogModel mDatas;
    private View view;
    private ArrayList<SnsCommentModel> commentModel = new ArrayList<>();
    private ArrayList<SnsTracelogModel> tracelogModels = new ArrayList<>();
    private ArrayList<SnsTracelogModel> albumModels = new ArrayList<>();
    private boolean isAddCollect = false;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private ImageView imageView;
    private boolean isMin = false;
    /**
     * Set by a "PLAY_VIDEO" event and used once in the load callback, which calls playVideo and
     * then clears it.
     */
    private boolean play = false;
    private boolean iv_close;
    private boolean isClose;
    private int trace_id;

    private boolean ivpause;
    private boolean isPause;
    private boolean isPlay;
    private int currentState;
    private int currentPositon;
    private ScreenListener screenListener;
    /**
     * Message 1 hides the player's key controls and shows the start button again if playback has
     * reached auto-complete. Callers send it with a 350 ms delay, and onDestroyView drops any
     * message still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                land_video.hideKey();
                if (land_video.getCurrentState() == QuCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    land_video.getStartButton().setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private PopupWindow popupWindow;
    /**
     * Written only here, where it is reset to 0 when the player is closed.
     */
    private int current;


    public PlayFragment() {

    }

    public static PlayFragment newInstance() {
        Bundle args = new Bundle();
        PlayFragment fragment = new PlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //音乐播放状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_PLAY");
        filter.addAction("MUSIC_CONTIUE");
        filter.addAction("MUSIC_SWITCH");
        getActivity().registerReceiver(MusicPlay, filter);
        return view;
    }

    /**
     * The id is committed synchronously before the request, so anything reading the "trace_id"
     * preferences sees the new video at once. The request passes the current member key, the id
     * and 1. On success the player is set up, and on failure the server message is shown.
     */
    private void initData(int trace_id) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("trace_id", Context.MODE_PRIVATE).edit();
        editor.putInt("trace_id", trace_id);
        editor.commit();
        new HomeModel().video_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                mDatas = (SnsTracelogModel) object;
                if (mDatas == null) {
                    ToastUtil.showToast(getString(R.string.ask_data_failed));
                } else {
                    // The UI is reset and the builder mode set before setVideo, so the new data
                    // goes into a freshly configured player.
                    resolveNormalVideoUI();
                    initVideoBuilderMode();
                    land_video.setVideo(mDatas);
                    // A load started by "PLAY_VIDEO" plays directly through playVideo. Any other
                    // load starts by clicking the start button.
                    if (land_video != null && play) {
                        land_video.playVideo(mDatas);
                        play = false;
                    } else {
                        land_video.getStartButton().performClick();
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (getString(R.string.no_video).equals(resultsModel.getErrorMsg())) {
                }
            }
        });

        //关闭
        igBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back navigation to the hosting activity with key code 0 and no event, then
                // hides the back and more icons and the soft keyboard.
                getActivity().onKeyDown(0, null);
                igBack.setVisibility(View.GONE);
                moreOption.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getActivity().getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        //更多操作
        moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Each load replaces the last load's listener, which is unregistered first.
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
        screenListener = new ScreenListener(getContext());
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                // After the user unlocks the screen, the controls are tidied 350 ms later by
                // handler message 1.
                handler.sendEmptyMessageDelayed(1, 350);
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
            }
        });
        // Read right after the request is sent, so this is the player's state before the new data
        // arrives.
        currentState = land_video.getCurrentState();
    }

    private void recommendVideo(int trace_id) {
        // A non-empty result replaces the player's list of recommended videos. An empty list
        // leaves the current list as it is.
        new HomeModel().recommend_transform(trace_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) object;
                if (list.size() > 0) {
                    land_video.initData(list);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            land_video.isInPlayingState();
        }
    }

    @Override
    public QuCustomVideoPlayer getGSYVideoPlayer() {
        return land_video;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Each call creates a new thumbnail view and loads trace_img into it, so mDatas must
        // already be loaded. Playback is cached while it streams, touch gestures and automatic
        // rotation are off, and the controls hide after 4000 ms. Full screen can be locked, and
        // the seek ratio is 1.
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GlideUtil.getInstance().loadImage(getContext(), imageView,
                mDatas.trace_img, false);

        gsyVideoOptionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(mDatas.trace_video)
                .setCacheWithPlay(true)
                .setVideoTitle(mDatas.trace_title)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setDismissControlTime(4000)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);

        return gsyVideoOptionBuilder;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void State(StateCtrlBean event) {
        isClose = event.isClose;
        isMin = event.isMin;
        if (isMin) {
            land_video.getStartButton().setVisibility(View.GONE);
            igBack.setVisibility(View.GONE);
            moreOption.setVisibility(View.GONE);
        } else {
            land_video.getStartButton().setVisibility(View.VISIBLE);
            igBack.setVisibility(View.VISIBLE);
        }

        if (isClose) {
            if (orientationUtils != null) {
                orientationUtils.setEnable(false);
            }
            current = 0;
        }
    }

    @Override
    public void clickForFullScreen() {

    }

    private void resolveNormalVideoUI() {
        // The title text is set even though the view stays hidden. The series, speed, related,
        // previous, next and replay controls are hidden too.
        land_video.getTitleTextView().setVisibility(View.GONE);
        land_video.getTitleTextView().setText(mDatas.trace_title);
        //系列按钮隐藏
        land_video.getCircleTextView().setVisibility(View.GONE);
        land_video.getSpeedTextView().setVisibility(View.GONE);
        land_video.getTvRelated().setVisibility(View.GONE);
        land_video.getBefore().setVisibility(View.GONE);
        land_video.getNext().setVisibility(View.GONE);
        land_video.getReplay().setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(MessageBean event) {
        trace_id = event.trace_id;
        initData(trace_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCtrlEvent(CtrlBean event) {
        // ivpause true pauses and hides the controls, and false resumes and schedules the tidy
        // message. iv_close releases every video. is_clock 2 turns orientation tracking off, 1
        // turns it on, and any other value leaves it as it is.
        ivpause = event.ivpause;
        iv_close = event.iv_close;
        int is_clock = event.is_clock;
        if (ivpause) {
            GSYVideoManager.onPause();
            land_video.hideKey();
        } else {
            GSYVideoManager.onResume();
            handler.sendEmptyMessageDelayed(1, 350);
        }
        if (iv_close) {
            GSYVideoManager.releaseAllVideos();
            orientationUtils.setEnable(false);
            current = 0;
        }

        if (is_clock == 2) {
            if (orientationUtils != null) {
                orientationUtils.setEnable(false);
            }
        } else if (is_clock == 1) {
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextVideo(NextVideoNotificationBean event) {
        trace_id = event.getTrace_id();
    }

    //当屏幕旋转时
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getContext().sendBroadcast(new Intent("MUSIC_STOP"));
        if (land_video.isInPlayingState()) {
            isPlay = true;
        } else {
            isPlay = false;
        }
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!land_video.isIfCurrentIsFullscreen()) {
                    land_video.startWindowFullscreen(getContext(), true, true);
                }
            } else {
                if (land_video.isIfCurrentIsFullscreen()) {
                    GSYVideoManager.backFromWindowFull(getContext());
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }

        //通知横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ExchangeBean exchangeBean = new ExchangeBean(true);
            EventBus.getDefault().post(exchangeBean);
        }

        handler.sendEmptyMessageDelayed(1, 350);
    }

    //PopupWindow显示
    private boolean isPopShow = false;

    /**
     * "Report" opens ReportActivity for this trace with item_type 1. The divider and "Delete" show
     * only when trace_is_own is 1. The bubble is placed with its left edge 125 dip (converted by
     * ScreenUtils.dip2px) in from the right of the screen, and 60 dip down.
     */
    private void showPopupWindow() {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_delete_report, null);

        bubbleLayout.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopShow = false;

                Intent it = new Intent(getContext(), ReportActivity.class);
                it.putExtra("item_id", mDatas.trace_id);
                it.putExtra("item_type", 1);

                startActivity(it);
            }
        });
        if (mDatas.trace_is_own == 1) {
            bubbleLayout.findViewById(R.id.pop_divider).setVisibility(View.VISIBLE);
            View delete = bubbleLayout.findViewById(R.id.tv_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPopShow = false;
                    popupWindow.dismiss();
                    if (null == mDatas) {
                        return;
                    }
                }
            });
        }

        popupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // 设置好参数之后再show
        popupWindow.showAtLocation(moreOption, Gravity.NO_GRAVITY, width - ScreenUtils.dip2px(125), ScreenUtils.dip2px(60));

    }


    /**
     * Returns true when video data is loaded. Otherwise it starts a new load for the last recorded
     * trace_id and returns false.
     */
    boolean networkErrorDeal() {
        if (mDatas == null) {
            initData(trace_id);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        // isPause makes onConfigurationChanged skip full-screen switching while the fragment is in
        // the background. The analytics page and session end here.
        super.onPause();
        GSYVideoManager.onPause();
        isPause = true;
        MobclickAgent.onPageEnd(getString(R.string.video_detail));
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onPause();
        // Clears the pause flag so rotation can switch full screen again. The controls are tidied
        // after 350 ms.
        isPause = false;

        IjkMediaPlayer player = IjkMusicService.getMediaPlayer();
        if (player != null && !player.isPlaying()) {
        }
        handler.sendEmptyMessageDelayed(1, 350);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler messages are dropped before unbind sets land_video to null, because
        // message 1 uses land_video.
        handler.removeCallbacksAndMessages(null);
        if (screenListener != null) {
            screenListener.unregisterListener();
            screenListener = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Sets the saved playback rate back to 1.0 when the fragment is destroyed.
        PreferencesUtils.putFloat(getActivity(), "video_rate", 1.0f);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getActivity().unregisterReceiver(MusicPlay);
    }

    /**
     * Replaces the player's video list. Calls made while the view is unbound are ignored.
     */
    public void changeVideos(ArrayList<SnsTracelogModel> tracelogModels) {
        if (land_video != null) {
            land_video.initData(tracelogModels);
        }
    }

    //音乐控制
    private BroadcastReceiver MusicPlay = new BroadcastReceiver() {

        // Any of the three music actions pauses the video, so music and video do not play
        // together.
        @Override
        public void onReceive(Context context, Intent intent) {
            //音乐播放广播
            switch (intent.getAction()) {
                case "MUSIC_PLAY":
                case "MUSIC_CONTIUE":
                case "MUSIC_SWITCH":
                    GSYVideoManager.onPause();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(CommonBean event) {
        // "PLAY_VIDEO" sets play so the load callback starts playback directly. "CLOSE_INPUT"
        // hides the soft keyboard if a view has focus.
        switch (event.event) {
            case "PLAY_VIDEO":
                play = true;
                trace_id = event.id;
                initData(trace_id);
                break;
            case "CLOSE_INPUT":
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getActivity().getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }
}
