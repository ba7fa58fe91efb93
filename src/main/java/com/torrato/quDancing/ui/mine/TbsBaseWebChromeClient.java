package com.torrato.quDancing.ui.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.widget.webview.config.IWebPageView;

/**
 * WebChromeClient for the tbs (X5) WebView of TbsWebViewActivity: reports load progress, shows a
 * page's full-screen video in landscape, and lets a page's file input pick a file. The picked file
 * comes back through the activity's onActivityResult, which hands it on with mUploadMessage or
 * mUploadMessageForAndroid5.
 */
public class TbsBaseWebChromeClient extends WebChromeClient {
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

	private IWebPageView mIWebPageView;
	private TbsWebViewActivity mActivity;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;
	private View mCustomView;
	private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

	public TbsBaseWebChromeClient(IWebPageView iWebPageView) {
		mIWebPageView = iWebPageView;
		mActivity = (TbsWebViewActivity) iWebPageView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		mIWebPageView.progressChanged(newProgress);
	}

	@Override
	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
		mActivity.hideCustomView();
		mIWebPageView.hindVideoFullView();
		mIWebPageView.showWebView();
		mCustomView = null;
		if (mCustomViewCallback != null) {
			mCustomViewCallback.onCustomViewHidden();
			mCustomViewCallback = null;
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
		}
		mUploadMessage = uploadMsg;
		if (!chooseFile(acceptType, FILECHOOSER_RESULTCODE)) {
			mUploadMessage(null, Activity.RESULT_CANCELED);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		if (mUploadMessageForAndroid5 != null) {
			mUploadMessageForAndroid5.onReceiveValue(null);
		}
		mUploadMessageForAndroid5 = filePathCallback;
		String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
		if (!chooseFile(types == null || types.length == 0 ? null : types[0], FILECHOOSER_RESULTCODE_FOR_ANDROID_5)) {
			mUploadMessageForAndroid5(null, Activity.RESULT_CANCELED);
		}
		return true;
	}

	/**
	 * Opens the system picker for one file of the given type (any type when empty). False when no
	 * app can pick one.
	 */
	private boolean chooseFile(String acceptType, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
		try {
			mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the picked file (none when cancelled) to the page that asked with openFileChooser.
	 */
	public void mUploadMessage(Intent intent, int resultCode) {
		if (mUploadMessage == null) {
			return;
		}
		Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;
	}

	/**
	 * Hands the picked file (none when cancelled) to the page that asked with onShowFileChooser.
	 */
	public void mUploadMessageForAndroid5(Intent intent, int resultCode) {
		if (mUploadMessageForAndroid5 == null) {
			return;
		}
		Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
		mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
		mUploadMessageForAndroid5 = null;
	}
}
