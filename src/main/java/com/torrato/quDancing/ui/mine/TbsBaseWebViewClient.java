package com.torrato.quDancing.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.util.NetWorkUtils;
import foundation.widget.webview.config.IWebPageView;

/**
 * BaseWebViewClient for the tbs (X5) WebView of TbsWebViewActivity: phone, sms and mail links go to
 * the system, other links load in place with the progress bar running.
 */
public class TbsBaseWebViewClient extends WebViewClient {
	private IWebPageView mIWebPageView;
	private TbsWebViewActivity mActivity;

	public TbsBaseWebViewClient(IWebPageView iWebPageView) {
		mIWebPageView = iWebPageView;
		mActivity = (TbsWebViewActivity) iWebPageView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}
		mIWebPageView.startProgress();
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The bar is hidden at once when the fake progress already reached 90%; otherwise the
		// 90-100% run starts when it gets there.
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
		if (newScale - oldScale > 7) {
			view.setInitialScale((int) ((oldScale / newScale) * 100));
		}
	}
}
