/*
 * Handles link clicks and page events for a WebView shown in a GameLevelWebViewActivity. A link to
 * one video host, and any tel:, sms: or mailto: link, goes to other apps through a VIEW intent and
 * is consumed. For any other URL the progress display is started and false is returned, so WebView
 * loads it itself. When a page finishes, the progress bar is hidden at once if the activity's
 * mProgress90 flag is set; otherwise mPageFinish is set. The IWebPageView passed in must also be
 * that activity.
 */
package com.torrato.quDancing.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrato.quDancing.ui.mine.activity.GameLevelWebViewActivity;

import foundation.util.NetWorkUtils;
import foundation.widget.webview.config.IWebPageView;

public class BaseWebViewClient2 extends WebViewClient {
	private IWebPageView mIWebPageView;
	private GameLevelWebViewActivity mActivity;

	public BaseWebViewClient2(IWebPageView iWebPageView) {
		mIWebPageView = iWebPageView;
		// Throws ClassCastException unless the view is a GameLevelWebViewActivity; both fields
		// then refer to one object.
		mActivity = (GameLevelWebViewActivity) iWebPageView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		if (url.startsWith("http://v.youku.com/")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			mActivity.startActivity(intent);
			return true;
		} else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			// The link is consumed even when no app can open it and the exception is swallowed.
			return true;
		} else {
			mIWebPageView.startProgress();
		}
		// Returning false leaves the load to WebView itself, after startProgress has already been
		// called.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// If mProgress90 is already set the bar is hidden now; otherwise mPageFinish is recorded
		// for the activity to read.
		if (mActivity.mProgress90) {
			mIWebPageView.hindProgressBar();
		} else {
			mActivity.mPageFinish = true;
		}
		if (!NetWorkUtils.isNetworkConnected(mActivity)) {
			mIWebPageView.hindProgressBar();
		}
		mIWebPageView.addImageClickListener();
		super.onPageFinished(view, url);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
		// For example, going from scale 2 to 10 differs by 8, which is more than 7, so the initial
		// scale is set to (2/10)*100 = 20 percent.
		if (newScale - oldScale > 7) {
			view.setInitialScale((int) ((oldScale / newScale) * 100));
		}
	}
}
