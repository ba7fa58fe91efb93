/*
 * Passes page load progress to an IWebPageView. When a page asks for a full-screen view, it swaps
 * the web view for that view until the page or the platform asks to hide it. Only one custom view
 * is held at a time, together with its callback.
 */
package foundation.widget.webview.config;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that reports load progress to its IWebPageView and shows a page's full-screen
 * (video) view in place of the web view.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final IWebPageView mIWebPageView;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public BaseWebChromeClient(IWebPageView iWebPageView) {
        mIWebPageView = iWebPageView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mIWebPageView.progressChanged(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second view arriving while one is shown is refused by telling its callback it is
        // already hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        mIWebPageView.hindWebView();
        mIWebPageView.fullViewAddView(view);
        mIWebPageView.showVideoFullView();
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        mIWebPageView.hindVideoFullView();
        mIWebPageView.showWebView();
        // Cleared so the next onShowCustomView is accepted.
        mCustomView = null;
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }
}
