package com.torrato.quDancing.ui.home.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

/**
 * Scans a QR code with the device's scanner app (the common "SCAN" intent). A scanned web link
 * opens in TbsWebViewActivity, which handles the app's own pages (events, sharing, payment);
 * any other text is shown as a toast.
 */
public class QrcodeActivity extends BaseActivity {
    private static final int REQUEST_SCAN = 1;

    public static void into(Context context) {
        context.startActivity(new Intent(context, QrcodeActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        if (scan.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast("未找到扫码应用");
            finish();
            return;
        }
        startActivityForResult(scan, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (result != null && (result.startsWith("http://") || result.startsWith("https://"))) {
                TbsWebViewActivity.loadUrl(this, result, "");
            } else if (result != null) {
                ToastUtil.showToast(result);
            }
        }
        finish();
    }
}
