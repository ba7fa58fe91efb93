/*
 * Base bottom popup for tall-aspect screens. On such screens it re-adds itself to the popup's
 * decor view at full width, with a height of screen height plus status bar height, before the
 * library's own init runs. The tall-screen test runs once per process, and its result is cached in
 * two static flags.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.utils.BarUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 自定义实现全面屏手机状态栏适配
 */
public class MyXpopupBottomPopupView extends BottomPopupView {
    public MyXpopupBottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        if (isAllScreenDevice(getContext())) {
            //如果是全面屏手机，宽度充满全屏，高度做处理
            popupInfo.decorView.removeView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight() + BarUtils.getStatusBarHeight(getContext()));
            popupInfo.decorView.addView(this, params);
        }
        super.init();
    }

    public static boolean isAllScreenDevice(Context context) {
        // After the first call, the cached answer is returned for any context or orientation.
        if(mHasCheckAllScreen){
            return mIsAllScreenDevice;
        }
        // Cached before the checks, so the early pre-Lollipop return and a null WindowManager both
        // leave false stored.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            // Compares the long side to the short side whatever the rotation. For example,
            // 1080x2340 gives 2.17, which is at least 1.97 and counts as tall, while 1080x1920
            // gives 1.78 and does not.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;
}
