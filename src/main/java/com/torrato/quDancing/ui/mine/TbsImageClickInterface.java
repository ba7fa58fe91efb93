/*
 * Exposes methods a page's script can call; imageClick opens the tapped image's URL in
 * ImagePagerActivity, started from the activity held as context.
 */
package com.torrato.quDancing.ui.mine;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

/**
 * Script object "injectedObject" of TbsWebViewActivity: a tapped page image opens in the image
 * viewer.
 */
public class TbsImageClickInterface {
	private Context context;

	public TbsImageClickInterface(Context mContext) {
		this.context = mContext;
	}

	@JavascriptInterface
	public void imageClick(String webImgUrl, String imgsource) {
		// Opens the viewer on the single given URL at index 0; context has to be a
		// TbsWebViewActivity for this cast to pass.
		ImagePagerActivity.startActivity((TbsWebViewActivity) context, webImgUrl, 0);
		Log.e("----点击了图片 url: ", webImgUrl + "");
	}

	@JavascriptInterface
	public void textClick(String text, String type) {

	}
}
