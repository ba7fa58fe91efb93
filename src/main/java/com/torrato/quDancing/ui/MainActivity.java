/*
 * The app's main screen: a five-tab bottom bar whose fragments fill contentFL, and a draggable
 * video panel (DragFrame) that holds a PlayFragment on top and a DetailFragment below. EventBus
 * events start, resize, switch and close the video panel. The fields iv_pause and iv_close are
 * shared state, and every CtrlBean posted carries their current values. The field ratio is written
 * by play(float) and read later by delayRunnable, which sizes the panel. Lifecycle callbacks post
 * CommonEventBean codes and register two broadcast receivers, for media volume and for locale
 * changes; onDestroy undoes both registrations.
 */
package com.torrato.quDancing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.finddreams.languagelib.CommSharedUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.CtrlBean;
import com.torrato.quDancing.bean.eventbean.ExchangeBean;
import com.torrato.quDancing.bean.eventbean.MessageBean;
import com.torrato.quDancing.bean.eventbean.NextVideoNotificationBean;
import com.torrato.quDancing.bean.eventbean.StateCtrlBean;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.system.UpdateManager;
import com.torrato.quDancing.ui.circle.FriendCircleFragment;
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.dragFragment.DetailFragment;
import com.torrato.quDancing.ui.dragFragment.PlayFragment;
import com.torrato.quDancing.ui.home.HomeFragment;
import com.torrato.quDancing.ui.home.utils.CityHelper;
import com.torrato.quDancing.ui.home.utils.CityHelperShop;
import com.torrato.quDancing.ui.mine.MineFragment;
import com.torrato.quDancing.ui.music.MusicFragment;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.torrato.quDancing.ui.shop.Fragment.ShopFragment;
import com.torrato.quDancing.utils.AudioMngHelper;
import com.torrato.quDancing.utils.DragUtils;
import com.torrato.quDancing.utils.ScreenListener;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import foundation.base.activity.BaseFragmentActivity;
import foundation.base.fragment.BaseFragment;
import foundation.log.LogUtils;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.toast.ToastUtil;
import foundation.util.AppUtils;
import foundation.util.ClickUtils;
import foundation.util.DoubleClickExitUtils;
import foundation.util.PreferencesUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab index order comes from fragmentClasses: 0 home, 1 music, 2 shop, 3 mine, 4 friend circle.
 * The casts on _fragments.get(0) and _fragments.get(3) rely on this order.
 */
public class MainActivity extends BaseFragmentActivity implements NotificationListener, DragFrame.OnDragListener {

    /**
     * Video panel; onKeyDown and play(float) branch on whether it is closed, minimized or
     * maximized.
     */
    @BindView(R.id.drag_frame)
    DragFrame dragFrame;

    /**
     * Tab content container; the layout listener set in onResume recomputes its height.
     */
    @BindView(R.id.contentFL)
    FrameLayout frameLayout;
    /**
     * Its current height is subtracted when sizing frameLayout.
     */
    @BindView(R.id.videoFrame)
    RelativeLayout videoFrame;
    /**
     * Play icon; it is shown while the video is paused, and ivpause is then hidden, so exactly one
     * of the two is visible after each update.
     */
    @BindView(R.id.iv_play)
    ImageView ivplay;
    @BindView(R.id.iv_pause)
    ImageView ivpause;
    /**
     * Paused flag; each CtrlBean carries it together with iv_close.
     */
    public boolean iv_pause;
    /**
     * Set true only by onIvCloseClicked; the pause and play handlers reset it to false.
     */
    public boolean iv_close = false;
    @BindView(R.id.view_background)
    View vBackground;
    /**
     * Tab rows are not in index order: tabRL2 selects index 3, tabRL3 index 4 and tabRL_shop index
     * 2.
     */
    @BindView(R.id.tabRL0)
    RelativeLayout tabRL0;
    @BindView(R.id.tabRL1)
    RelativeLayout tabRL1;
    @BindView(R.id.tabRL2)
    RelativeLayout tabRL2;
    @BindView(R.id.tabRL3)
    RelativeLayout tabRL3;

    @BindView(R.id.tabRL_shop)
    RelativeLayout tabRLShop;
    /**
     * Unread-message badge, filled by getMessage with at most "99".
     */
    @BindView(R.id.tv_msg_num)
    public TextView tvMessageNumber;

    /**
     * Each icon/text pair is enabled only while its tab is selected; enableTabItem disables all
     * five pairs first.
     */
    @BindView(R.id.iv_0)
    ImageView iv_0;

    @BindView(R.id.tv_0)
    TextView tv_0;
    @BindView(R.id.iv_1)
    ImageView iv_1;

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;

    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;

    @BindView(R.id.tv_3)
    TextView tv_3;


    @BindView(R.id.iv_shop)
    ImageView iv_shop;
    @BindView(R.id.tv_shop)
    TextView tv_shop;

    private boolean isLogin;
    private Intent intent1;
    /**
     * Handles back presses and the other key paths that onKeyDown ends in.
     */
    private DoubleClickExitUtils duClickExitHelper;
    HomeFragment homeFragment = null;
    private SystemLocaleChangeReceiver mSysLocalChangeReceiver;

    /**
     * Filled once in onCreate from the default display, in pixels, and shared statically.
     */
    public static int mSrceenWidth;
    public static int mSrceenHeight;

    /**
     * On a system locale change it restarts MainActivity in a fresh task, but only when the user
     * has not chosen a language in the app.
     */
    public class SystemLocaleChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Filters on the action, so other intents delivered to this receiver are ignored.
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                // A stored value of 0 or more means a language was chosen in the app; the default
                // -1 means none was, so the app follows the system locale.
                int isChooseLauguage = CommSharedUtil.getInstance(mContext).getInt("save_language", -1);
                if (isChooseLauguage < 0) {
                    Intent intent2 = new Intent(mContext, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the old task, so the new instance
                    // reloads its resources under the new locale.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);
                }
            }
        }
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_main);
    }

    private ArrayList<Class<? extends BaseFragment>> fragments;

    /**
     * HomeFragment is created by reflection only to read its class; the list order fixes the tab
     * indices used by enableTabItem, selectPage and the _fragments casts.
     */
    @Override
    protected ArrayList<Class<? extends BaseFragment>> fragmentClasses() {
        fragments = new ArrayList<>();
        try {
            homeFragment = HomeFragment.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragments.add(homeFragment.getClass());
        fragments.add(MusicFragment.class);
        fragments.add(ShopFragment.class);
        fragments.add(MineFragment.class);
        fragments.add(FriendCircleFragment.class);
        return fragments;
    }

    /**
     * Tab fragments are placed in the contentFL container.
     */
    @Override
    protected int containerViewId() {
        return R.id.contentFL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        LogUtils.e("oncreate main" + System.currentTimeMillis());
        // Caches the screen size before any layout work uses it.
        getScreenWidth();
        // 进入首页
        enableTabItem(0);
        // The same key is removed in onDestroy.
        NotificationCenter.defaultCenter.addListener("filterMainActivity", this);
        duClickExitHelper = new DoubleClickExitUtils(this);
        hasNotchInScreen(this);
        // The intent is kept so onDestroy can stop this service.
        downloadIntent = new Intent(this, MusicDownloadService.class);
        startService(downloadIntent);
        CityHelper.getInstance().downLoadCity();
        CityHelperShop.getInstance().getCityData();
        // The update check runs only when the package name is exactly this one.
        if ("com.torrato.quDancing".equals(AppUtils.getMyPackageName(mContext))) {
            updateApp();
        }
        registerCustomReceiver();
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Crash reports are tagged with the phone number of a logged-in member.
        if (DatasStore.isLogin()) {
            CrashReport.setUserId(DatasStore.getUserPhone());
        }
        detailFragment = DetailFragment.newInstance();
        playFragment = PlayFragment.newInstance();
        // Both fragments must be attached before onIvCloseClicked, which closes and hides the
        // panel, so the app starts with no video showing.
        dragFrame.setBottomFragment(getSupportFragmentManager(), detailFragment);
        dragFrame.setTopFragment(getSupportFragmentManager(), playFragment);
        dragFrame.setOnDragListener(this);

        onIvCloseClicked();

        // When the user unlocks the device, the pause icon is shown in place of the play icon.
        new ScreenListener(this).begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                ivplay.setVisibility(View.GONE);
                ivpause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
            }
        });

    }


    /**
     * Reads pixel metrics of the default display into the static width and height fields.
     */
    private void getScreenWidth() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mSrceenWidth = dm.widthPixels;
        mSrceenHeight = dm.heightPixels;
    }

    /**
     * Looks up a vendor notch helper by reflection and invokes its static hasNotchInScreen; on
     * devices without that class, or on any other error, it logs the cause and returns false.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loading by name keeps the code free of a compile-time dependency on the vendor
            // class.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The static method is invoked with the Class object as receiver; reflection ignores
            // the receiver for static methods.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {

        }
        return ret;

    }

    /**
     * Delegates to UpdateManager, passing this activity.
     */
    private void updateApp() {
        UpdateManager.checkUpdate(this);
    }

    /**
     * On a media-stream volume change, sends the volume on the 0..100 scale to "/voice_path"
     * through IjkMusicService.getOkWear().
     */
    class VolumeBroadcastReceiver extends BroadcastReceiver {
        private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
        private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is returned when the extra is absent, so it never matches STREAM_MUSIC.
            int val = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
            LogUtils.e("voice========", "" + val);

            // Any exception from the helper or the send is printed and swallowed, so the receiver
            // never crashes the app.
            try {
                // 媒体音量变化时把当前音量（0~100）发送出去
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && val == AudioManager.STREAM_MUSIC) {
                    // get100CurrentVolume gives the volume on a 0..100 scale; out-of-range values
                    // are clamped below.
                    AudioMngHelper mAudioHelper = AudioMngHelper.getInstance();
                    if (mAudioHelper != null) {
                        int volume = mAudioHelper.get100CurrentVolume();
                        LogUtils.e("=====voice volume:" + volume);
                        // Effectively only tests for a negative volume: -3 is sent as 0, 120 as
                        // 100 (next branch), and 57 as 57.
                        if (volume < 0 && volume <= 100) {
                            IjkMusicService.getOkWear().sendMessageAllAsync(0, "/voice_path");
                            return;
                        }
                        if (volume > 100) {
                            IjkMusicService.getOkWear().sendMessageAllAsync(100, "/voice_path");
                            return;
                        }

                        IjkMusicService.getOkWear().sendMessageAllAsync(volume, "/voice_path");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    /**
     * Both receivers are registered dynamically here and unregistered in onDestroy.
     */
    private void registerCustomReceiver() {
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mVolumeBroadcastReceiver, intentFilter);

        mSysLocalChangeReceiver = new SystemLocaleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mSysLocalChangeReceiver, filter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Results are first forwarded to UMShareAPI for its share and login callbacks; request code
     * 200 is the overlay permission screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Overlay permission exists only from Android M, so older versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    //启动Service
                    startService(intent1);
                } else {
                    //不给予此权限的处理
                    ToastUtil.showShortToast(getString(R.string.overlay_permission_deny));
                }
            }
        }
    }

    /**
     * Opens the overlay-permission settings page for this package; the result comes back to
     * onActivityResult with the given requestCode.
     */
    private void showOverLayPermissionDlaog(int requestCode) {
        new AlertDialog.Builder(mContext).setTitle("悬浮框权限").setMessage("是否开启悬浮框权限").
                setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //设置权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // CommonEventBean codes posted here: SHOW on pause, BACK_MAIN on resume, EXIT on destroy and
        // on minimize or playback start.
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }

    /**
     * The play icon is shown again, the badge count is refreshed, and BACK_MAIN is posted on every
     * resume.
     */
    @Override
    protected void onResume() {
        ivplay.setVisibility(View.VISIBLE);
        ivpause.setVisibility(View.GONE);
        LogUtils.e("onResume main" + System.currentTimeMillis());
        super.onResume();
        Log.i(TAG, "onResume: ");
        getMessage();
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.BACK_MAIN));
        // The previous listener is removed before a new one is added, so repeated resumes never
        // stack listeners; on the first resume the field is still null.
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
                ViewGroup.LayoutParams params2 = frameLayout.getLayoutParams();

                Rect r = new Rect();
                /**
                 decorView是window中的最顶层view，
                 可以从window中通过getDecorView获取到decorView。
                 通过decorView获取到程序显示的区域，
                 包括标题栏，但不包括状态栏。
                 */
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getHeight();
                int height;
                // With the visible frame bottom at two thirds or more of the decor height, only
                // the video frame height is taken off: decor 1920, r.bottom 1800 (at least 1280)
                // and video frame 200 give 1600. Otherwise, for example r.bottom 1000 with the
                // keyboard open, the status bar height is also taken off, giving 1000-200-status
                // bar. The first layout pass, with oldBottom 0, also takes that branch.
                if (bottom != 0 && oldBottom != 0 && screenHeight * 2 / 3 <= r.bottom) {
                    height = r.bottom - videoFrame.getHeight();
                } else {
                    height = r.bottom - videoFrame.getHeight() - CommonUtil.getStatusBarHeight(MainActivity.this);
                }
                // A new layout only when the height changes; asking on every pass never settles.
                if (params2.height != height) {
                    params2.height = height;
                    //设置新高度
                    frameLayout.requestLayout();
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    /**
     * Subscribers and receivers are unregistered and services stopped before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NotificationCenter.defaultCenter.removeListener("filterMainActivity", this);

        if (null != intent1) {
            stopService(intent1);
        }
        // Running downloads are cancelled before the service stops.
        if (downloadIntent != null){
            MusicDownloadService.cancel();
            stopService(downloadIntent);
        }
        //update tag
        PreferencesUtils.putBoolean(AppContext.getInstance(), "MUSIC_NETWORK", true);
        IjkMusicService.intentToStop(this);
        if (mSysLocalChangeReceiver != null) {
            unregisterReceiver(mSysLocalChangeReceiver);
        }
        if (mVolumeBroadcastReceiver != null) {
            unregisterReceiver(mVolumeBroadcastReceiver);
        }
        super.onDestroy();
        // Posted after unregistering, so only other subscribers receive EXIT.
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.EXIT));
    }

    /**
     * 是否是第一次进入推荐首页
     */
    private boolean isCheckedFirst = false;

    /**
     * Marks one tab as selected; positions outside 0..4 leave the bar untouched. Selecting home
     * while it is already the current tab asks HomeFragment to setChecked. For example, onCreate
     * calls this with 0 and only sets the flag; a later tap on home calls setChecked unless it is
     * a fast double tap.
     */
    public void enableTabItem(int position) {
        if (0 <= position && 4 >= position) {
            iv_0.setEnabled(false);
            iv_1.setEnabled(false);
            iv_shop.setEnabled(false);
            iv_2.setEnabled(false);
            iv_3.setEnabled(false);
            tv_0.setEnabled(false);
            tv_1.setEnabled(false);
            tv_shop.setEnabled(false);
            tv_2.setEnabled(false);
            tv_3.setEnabled(false);
            switch (position) {
                case 0:
                    // The flag is false after any other tab was chosen, so a switch back to home
                    // never triggers setChecked.
                    if (isCheckedFirst) {
                        if (!ClickUtils.isFastDoubleClick())
                            ((HomeFragment) _fragments.get(0)).setChecked();
                    }
                    isCheckedFirst = true;
                    iv_0.setEnabled(true);
                    tv_0.setEnabled(true);
                    break;
                case 1:
                    isCheckedFirst = false;
                    iv_1.setEnabled(true);
                    tv_1.setEnabled(true);
                    break;
                case 2:
                    isCheckedFirst = false;
                    iv_shop.setEnabled(true);
                    tv_shop.setEnabled(true);
                    break;
                case 3:
                    isCheckedFirst = false;
                    iv_2.setEnabled(true);
                    tv_2.setEnabled(true);
                    break;
                case 4:
                    isCheckedFirst = false;
                    iv_3.setEnabled(true);
                    tv_3.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Public entry point that updates the bar and then shows the matching fragment.
     */
    public void selectIndexPage(int index) {
        enableTabItem(index);
        selectPage(index);
    }

    /**
     * Volume keys skip all handling below. In landscape or fullscreen, the key first leaves the
     * full-window player. Otherwise, with the panel closed, Back goes to the double-click exit
     * helper. A minimized panel is closed, and a maximized panel is minimized.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向

        QuCustomVideoPlayer playView = playFragment.getGSYVideoPlayer();
        playView.isInPlayingState();
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {

            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                GSYVideoManager.backFromWindowFull(this);
            } else if (playView.isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(this);
            } else {
                if (keyCode != KeyEvent.KEYCODE_DEL) {
                    // With no video shown, non-Back keys lock portrait and get default handling.
                    if (dragFrame.isClosed()) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return duClickExitHelper.onKeyDown(keyCode, event);
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        return super.onKeyDown(keyCode, event);
                    }
                    if (dragFrame.isMinimized()) {
                        onIvCloseClicked();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return duClickExitHelper.onKeyDown(0, null);
                    } else {
                        dragFrame.minimize();
                    }
                }
            }
        }
        // Every path that does not return earlier ends here with a null event.
        return duClickExitHelper.onKeyDown(0, null);
    }

    /**
     * Claims only notifications with key "filterMainActivity".
     */
    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        return notification.key.equals("filterMainActivity");
    }

    /**
     * Stops music by broadcast 100 ms after any configuration change, such as a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent("MUSIC_STOP"));
            }
        }, 100);

        // A player in state CURRENT_STATE_NORMAL forces portrait.
        if (playFragment.getGSYVideoPlayer().getCurrentState() == QuCustomVideoPlayer.CURRENT_STATE_NORMAL) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    /**
     * View ids map to indices: tabRL0 0, tabRL1 1, tabRL_shop 2, tabRL2 3, tabRL3 4.
     */
    @OnClick({R.id.tabRL0, R.id.tabRL1, R.id.tabRL2, R.id.tabRL3, R.id.tabRL_shop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabRL0:
                enableTabItem(0);
                selectPage(0);
                break;
            case R.id.tabRL1:
                enableTabItem(1);
                selectPage(1);
                break;
            case R.id.tabRL2:
                enableTabItem(3);
                selectPage(3);
                break;
            case R.id.tabRL3:
                enableTabItem(4);
                selectPage(4);
                break;
            case R.id.tabRL_shop:
                enableTabItem(2);
                selectPage(2);
                break;
        }
    }

    /**
     * Fetches the unread message count, shows it on the badge and then lets MineFragment, at index
     * 3, sync its own count.
     */
    void getMessage() {
        MemberModel memberModel = new MemberModel();
        memberModel.new_message(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                String msgNumber = (String) obj;
                try {
                    // Counts above 99 show as "99", so "150" becomes "99"; a non-numeric string
                    // throws, is caught, and is shown unchanged.
                    if (Integer.valueOf(msgNumber) > 99) {
                        msgNumber = "99";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "0" hides the badge; any other string is shown.
                if (!"0".equals(msgNumber)) {
                    tvMessageNumber.setText(msgNumber);
                    tvMessageNumber.setVisibility(View.VISIBLE);
                } else {
                    tvMessageNumber.setText("0");
                    tvMessageNumber.setVisibility(View.GONE);
                }
                if (_fragments.get(3) != null) {
                    ((MineFragment) _fragments.get(3)).syncMessageNum();
                }
            }

            @Override
            public void failed(ResultsModel model) {
            }
        });
    }

    @Override
    public void onDragProcess(float progress) {
    }

    /**
     * Reaching full size schedules the height recalculation from ratio.
     */
    @Override
    public void onMaximized() {
        play();
    }

    @Override
    public void onMinimized() {

    }

    /**
     * Closing from a drag finishes by closing the frame itself.
     */
    @Override
    public void onClosed() {

        dragFrame.close();
    }

    /**
     * Trace id of the latest MessageBean video.
     */
    private int trace_id;


    // ---------------play-----------------
    public void onIvPauseClicked() {
        // Shows the play icon, marks paused and not closed, locks portrait and broadcasts the
        // flags in a CtrlBean.
        ivplay.setVisibility(View.VISIBLE);
        ivpause.setVisibility(View.GONE);
        iv_pause = true;
        iv_close = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));
    }



    public void onIvPlayClicked() {

        // Stores 0 under "trace_id"; commit writes synchronously before playback resumes.
        SharedPreferences sp = this.getSharedPreferences("trace_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("trace_id", 0);
        editor.commit();

        QuCustomVideoPlayer playView = playFragment.getGSYVideoPlayer();

        // In state CURRENT_STATE_AUTO_COMPLETE the player's own start button is clicked, and 400 ms
        // later its controls are hidden.
        if (playView.getCurrentState() == QuCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {

            playView.getStart().performClick();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playView.hideKey();
                }
            }, 400);
        }

        // The icon swap and CtrlBean happen in every state, not only after the auto-complete
        // restart.
        ivpause.setVisibility(View.VISIBLE);
        ivplay.setVisibility(View.GONE);
        iv_pause = false;
        iv_close = false;
        EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));
    }

    /**
     * Closes and hides the panel, marks it closed, posts the flags (iv_pause keeps its last value)
     * and stops music by broadcast.
     */
    public void onIvCloseClicked() {
        dragFrame.close();
        iv_close = true;
        EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));
        dragFrame.setVisibility(View.GONE);
        sendBroadcast(new Intent("MUSIC_STOP"));
    }

    private DetailFragment detailFragment;
    private PlayFragment playFragment;
    /**
     * Width-to-height ratio of the video; delayRunnable divides the screen width by it.
     */
    private float ratio;
    /**
     * Copied from each StateCtrlBean.
     */
    private boolean isClose;

    private boolean isMin = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void State(StateCtrlBean stat) {
        isClose = stat.isClose;
        isMin = stat.isMin;
        // Only minimize updates the icons: states CURRENT_STATE_PAUSE and CURRENT_STATE_AUTO_COMPLETE
        // show the play icon, and any other state shows the pause icon.
        if (isMin) {
            // Minimizing posts EXIT before the icons are synced to the player state.
            EventBus.getDefault().post(new CommonEventBean(CommonEventBean.EXIT));
            QuCustomVideoPlayer playView = playFragment.getGSYVideoPlayer();
            playView.isInPlayingState();
            int mVideoState = playView.getCurrentState();
            if (mVideoState == QuCustomVideoPlayer.CURRENT_STATE_PAUSE || mVideoState == QuCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                ivpause.setVisibility(View.GONE);
                ivplay.setVisibility(View.VISIBLE);
            } else {
                ivpause.setVisibility(View.VISIBLE);
                ivplay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * CommonBean also reaches change(), since EventBus delivers an event to every matching
     * subscriber method; "CLOSE" is handled here only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommeBean(CommonBean commonBean) {
        if (commonBean.event.equals("CLOSE")) {  //关闭小播图
            onIvCloseClicked();
        }
    }

    private SnsTracelogModel mData;
    private ArrayList<SnsTracelogModel> models;
    private Intent downloadIntent;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Records the ratio, then resizes at once when the panel is already maximized, or maximizes it
     * so that onMaximized schedules the resize. After 500 ms it posts EXIT and broadcasts
     * MUSIC_STOP.
     */
    public void play(float ratio) {
        this.ratio = ratio;
        if (dragFrame.isMaximized()) {
            play();
        } else {
            dragFrame.maximize();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.EXIT));
                sendBroadcast(new Intent("MUSIC_STOP"));
            }
        }, 500);
    }

    /**
     * Panel height is min(screen width / ratio, two thirds of screen height). On a 1080x1920
     * screen, ratio 2.0 gives min(540, 1280) = 540, while ratio 9/16 gives min(1920, 1280) = 1280.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 200 ms after posting, so the view may already be gone.
            if (dragFrame == null) {
                return;
            }
            int width = DragUtils.getScreenWidth();
            int height = DragUtils.getScreenHeight();
            float heightOffset = height / 3.0f;
            int realHeight = (int) Math.min(width / ratio, height - heightOffset);

            // A panel that is not maximized keeps the height and applies it later via
            // setHeightWaiting.
            if (dragFrame.isMaximized()) {
                dragFrame.setHeight(realHeight);
            } else {
                dragFrame.setHeightWaiting(realHeight);
            }
        }
    };

    // 0 - 16:9
    // 1 - 1:1
    // 2 - 9:16
    // 3 - 3:4
    // 4 - 4:3
    public static float[] ratios = new float[]{16/9f, 1f, 9/16f, 3/4f, 4/3f};
    /**
     * Posting on dragFrame runs the resize on the UI thread after 200 ms.
     */
    private void play() {
        dragFrame.postDelayed(delayRunnable,200);
    }

    /**
     * Shows the panel and starts a video: the CtrlBean carries the flags before the icons change,
     * the ratio is fixed at 2.0 (width twice the height), and the "VideoPlay" analytics event is
     * recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(MessageBean messageBean) {
        trace_id = messageBean.trace_id;
        EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));

        dragFrame.setVisibility(View.VISIBLE);
        ratio = 2.0f;
        play(ratio);
        MobclickAgent.onEvent(this, "VideoPlay");
        ivpause.setVisibility(View.VISIBLE);
        ivplay.setVisibility(View.GONE);
    }

    /**
     * Re-runs the height calculation with the current ratio when the event asks for a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchange(ExchangeBean exchangeBean) {
        boolean change = exchangeBean.change;
        if (change) {
            dragFrame.postDelayed(delayRunnable,200);
        }
    }

    /**
     * Receives every String posted on EventBus and uses it as the panel title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void title(String  title) {
        dragFrame.getTvTitle().setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(CommonBean commonBean) {
        switch (commonBean.event) {
            case "CHANGE":
                // No trace id is available until the detail fragment holds data, so "CHANGE" is
                // ignored before then.
                if (detailFragment.mDatas != null) {
                    changeVideo(detailFragment.mDatas.trace_id);
                }
                break;
            // Same steps as onVideoEvent, except trace_id is not updated.
            case "PLAY_VIDEO":

                EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));

                dragFrame.setVisibility(View.VISIBLE);
                ratio = 2.0f;
                play(ratio);
                MobclickAgent.onEvent(this, "VideoPlay");
                ivpause.setVisibility(View.VISIBLE);
                ivplay.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Shows and plays the next video with the same steps as onVideoEvent, without a trace id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextVideo(NextVideoNotificationBean bean) {
        EventBus.getDefault().post(new CtrlBean(iv_pause, iv_close));

        dragFrame.setVisibility(View.VISIBLE);
        ratio = 2.0f;
        play(ratio);
        MobclickAgent.onEvent(this, "VideoPlay");
        ivpause.setVisibility(View.VISIBLE);
        ivplay.setVisibility(View.GONE);
    }

    /**
     * The list holds the video_info item first, then the recommended models. The models come from
     * this call's recommend_transform callback, and the list is applied once both requests answer.
     */
    private void changeVideo(int traceId) {
        // Two requests run together; each callback sets its own loaded slot and calls applyChange
        // only if the other slot is already set. So the second one to succeed applies the list,
        // and if either fails applyChange never runs.
        ArrayList<SnsTracelogModel> list = new ArrayList<>();
        ArrayList<SnsTracelogModel> recommended = new ArrayList<>();
        boolean[] loaded = new boolean[2];
        HomeModel homeModel = new HomeModel();
        homeModel.recommend_transform(traceId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                // The result is also kept in the models field.
                models = (ArrayList<SnsTracelogModel>) obj;
                if (models != null) {
                    recommended.addAll(models);
                }
                loaded[0] = true;
                if (loaded[1]) {
                    applyChange(list, recommended);
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
            }
        });
        HomeModel homeModel1 = new HomeModel();
        homeModel1.video_info(DatasStore.getCurMember().key, traceId, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                // The result is also kept in the mData field.
                mData = (SnsTracelogModel) obj;
                if (mData != null) {
                    list.add(mData);
                }
                loaded[1] = true;
                if (loaded[0]) {
                    applyChange(list, recommended);
                }

            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
                getString(R.string.no_video).equals(model.getErrorMsg());
            }
        });

    }

    /**
     * Appends the recommendations after the current video and sends the combined list to both
     * fragments, then loads the first comment page. With no recommendations nothing changes, even
     * when the current video loaded.
     */
    private void applyChange(ArrayList<SnsTracelogModel> list, ArrayList<SnsTracelogModel> recommended) {
        if (recommended.size() > 0) {
            list.addAll(recommended);
            playFragment.changeVideos(list);
            detailFragment.changeVideos(list);
            detailFragment.getComment(1);
        }
    }

    /**
     * Public variant for a list the caller has already built; the detail fragment uses
     * changeVideosFirst in place of changeVideos.
     */
    public void changeVideo(ArrayList<SnsTracelogModel> list) {
        playFragment.changeVideos(list);
        detailFragment.changeVideosFirst(list);
        detailFragment.getComment(1);
    }

}
