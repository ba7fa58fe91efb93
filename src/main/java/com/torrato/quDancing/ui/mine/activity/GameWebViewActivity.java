/*
 * Loads one page into the system WebView and keeps a two-stage progress bar in step with it.
 * onPostInject inflates nothing itself; it finds the views, configures the WebView through
 * initWebView, then starts the bar animation and loads the URL. The WebView clients are handed
 * this activity and call back through the IWebPageView methods to drive the bar, inject the click
 * scripts and show or hide full-screen video. The flags mPageFinish and mProgress90 are shared
 * between the bar animation and the WebViewClient, so startProgress must run before each load to
 * reset them.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.BaseWebViewClient;
import com.torrato.quDancing.ui.mine.ImageClickInterface;

import foundation.base.activity.BaseActivity;
import foundation.widget.webview.config.BaseWebChromeClient;
import foundation.widget.webview.config.IWebPageView;

/**
 * 赛事网页: shows the page of the "mUrl" extra (title from the "title" extra) in the system
 * WebView. Page images open in the image viewer, and a page's full-screen video plays in landscape.
 */
public class GameWebViewActivity extends BaseActivity implements IWebPageView {

    WebView webView;
    ProgressBar mProgressBar;
    /**
     * Holds the page's full-screen video view; onKeyDown reads its visibility to decide whether
     * Back should leave the video first.
     */
    FrameLayout videoFullView;
    /**
     * Kept as a field so onKeyDown can ask this same client to leave full-screen.
     */
    private BaseWebChromeClient mWebChromeClient;
    /**
     * Set by the WebViewClient when the page finished before the progress bar reached 90%.
     */
    public boolean mPageFinish;
    /**
     * True once the progress bar reached 90%; the WebViewClient then hides it when the page ends.
     */
    public boolean mProgress90;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_game_webview);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps whatever title the activity already has.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webView = (WebView) findViewById(R.id.webview_detail);
        videoFullView = (FrameLayout) findViewById(R.id.video_fullView);
        // The settings and clients must be in place before loadUrl, or the first load would run
        // without JavaScript or the callbacks.
        initWebView();
        String url = getIntent().getStringExtra("mUrl");
        // With no URL nothing loads and the bar stays as the layout left it.
        if (!TextUtils.isEmpty(url)) {
            // Runs before loadUrl so both flags are reset before any client callback for this load
            // can arrive.
            startProgress();
            webView.loadUrl(url);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the click scripts that addImageClickListener injects.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, lays the page out at its viewport width and then zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Fixes text at 100% so the system font-size setting does not rescale the page.
        settings.setTextZoom(100);
        mWebChromeClient = new BaseWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);
        setWebClients();
    }

    /**
     * The WebViewClient and the image-click script object of this screen.
     */
    protected void setWebClients() {
        // The name "injectedObject" must match window.injectedObject in the scripts of
        // addImageClickListener.
        webView.addJavascriptInterface(new ImageClickInterface(this), "injectedObject");
        webView.setWebViewClient(new BaseWebViewClient(this));
    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the bar to 90% over 1.8 s; if the page has finished by then it runs on to 100% and hides.
     */
    @Override
    public void startProgress() {
        mProgress90 = false;
        mPageFinish = false;
        mProgressBar.setVisibility(View.VISIBLE);
        // Progress is counted in tenths of a percent, so 900 is 90%; progressChanged uses the same
        // scale by multiplying by 10.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", 0, 900);
        animator.setDuration(1800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once this is set, progressChanged may move the bar with the page's real
                // progress.
                mProgress90 = true;
                // If the page has already finished during the 1.8 s run, nothing else will finish
                // the bar, so it is completed here.
                if (mPageFinish) {
                    startProgress90to100();
                }
            }
        });
        animator.start();
    }

    private void startProgress90to100() {
        // Covers the last 10% in 200 ms before hiding.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", 900, 1000);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hindProgressBar();
            }
        });
        animator.start();
    }

    /**
     * Past 90% the bar follows the page's real progress (0-100, shown in tenths).
     */
    @Override
    public void progressChanged(int progress) {
        // Real progress is used only after the first run ends and only above 90%, so the bar never
        // moves backwards: for example, 95 sets 950, while 60 (600) is ignored.
        if (mProgress90 && progress * 10 > 900) {
            mProgressBar.setProgress(progress * 10);
            if (progress == 100) {
                hindProgressBar();
            }
        }
    }

    @Override
    public void addImageClickListener() {
        // Gives every element with class "browse" a click handler that passes its src and has_link
        // attributes to imageClick. Only elements already in the page when the script runs get a
        // handler.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByClassName(\"browse\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));"
                + "}}"
                + "})()");
        // Does the same for every <a> element, passing its type and item_pk attributes to
        // textClick; this assignment replaces any onclick those links already had.
        webView.loadUrl("javascript:(function(){"
                + "var objs =document.getElementsByTagName(\"a\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));"
                + "}}"
                + "})()");
    }

    @Override
    public void fullViewAddView(View view) {
        videoFullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showVideoFullView() {
        // The orientation switches to landscape before the container is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        // Empties the container so the next full-screen view starts alone in it, then returns to
        // portrait.
        videoFullView.removeAllViews();
        videoFullView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back leaves the full-screen video first, then goes back in the page history, then closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Full-screen video is checked before the page history, so Back during a video ends
            // the video rather than changing the page.
            if (videoFullView.getVisibility() == View.VISIBLE) {
                mWebChromeClient.onHideCustomView();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Other keys, and Back with no history, go to BaseActivity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the WebView pause what it can, such as animations, while the screen is hidden;
        // onResume undoes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check makes the teardown run once, because webView is cleared at the end.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent before it is destroyed.
                parent.removeView(webView);
            }
            webView.stopLoading();
            // Drops the chrome client so the destroyed WebView no longer calls back into this
            // activity.
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
