/*
 * Screen that shows a URL in a text view and lets the user copy it to the clipboard. Its view
 * fields are package-private so that its binding class in the same package can assign them, and
 * onViewClicked is the copy button's handler.
 */
package com.torrato.quDancing.ui.music.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class MusicUploadActivity extends BaseActivity {
    ImageView igMac;
    TextView tvPrompt;
    TextView tvUrl;
    Button btnCopy;

    /**
     * Starts the screen from the given context with no extras.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, MusicUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_music_upload);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up through the window, so it runs after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Replaces the clipboard content with str as a plain-text clip labeled QuwudaoMusic, then
     * confirms with a toast.
     */
    public void putTextIntoClip(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("QuwudaoMusic", str));
        ToastUtil.showShortToast(getString(R.string.copy_success));
    }

    public void onViewClicked() {
        String url = tvUrl.getText().toString();
        // Empty text leaves the clipboard untouched and shows the empty-copy toast instead.
        if (!TextUtils.isEmpty(url)) {
            putTextIntoClip(mContext, url);
        }else {
            ToastUtil.showShortToast(getString(R.string.copy_empty));
        }
    }
}
