package foundation.widget.webview.config;

import android.view.View;

/**
 * A screen that shows a web page, driven by its WebViewClient and BaseWebChromeClient.
 */
public interface IWebPageView {

    void hindProgressBar();

    void showWebView();

    void hindWebView();

    /**
     * A page started loading.
     */
    void startProgress();

    /**
     * The page's load progress, 0 to 100.
     */
    void progressChanged(int progress);

    /**
     * The page has loaded: hook clicks on its images.
     */
    void addImageClickListener();

    /**
     * Puts a page's full-screen (video) view on screen.
     */
    void fullViewAddView(View view);

    void showVideoFullView();

    void hindVideoFullView();
}
