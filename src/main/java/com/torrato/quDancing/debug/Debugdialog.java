package com.torrato.quDancing.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.system.DatasStore;

import butterknife.ButterKnife;

/**
 * Developer dialog: shows the last request HttpUtilNew recorded (DebugUtil.method1, url1,
 * params1) with the answer it got. Tapping the title switches the debug state (1 on, 0 off)
 * that makes HttpUtilNew record requests; "dismiss" closes the dialog.
 */
public class Debugdialog extends Dialog {
    WebView webViewDebug;
    TextView titleDebug;
    TextView dismiss;

    private final String result;

    public Debugdialog(Context context, String result) {
        super(context, R.style.Dialog);
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_debug);
        ButterKnife.bind(this);
        showTitle();
        String text = DebugUtil.method1 + " " + DebugUtil.url1 + "\n" + DebugUtil.params1 + "\n\n" + result;
        webViewDebug.loadDataWithBaseURL(null, "<pre style=\"white-space:pre-wrap\">" + TextUtils.htmlEncode(text) + "</pre>",
                "text/html", "utf-8", null);
    }

    private void showTitle() {
        titleDebug.setText(DatasStore.getDebugState() == 1 ? "调试：开（点击关闭）" : "调试：关（点击打开）");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_debug:
                DatasStore.setDebugState(DatasStore.getDebugState() == 1 ? 0 : 1);
                showTitle();
                break;
            case R.id.dismiss:
                dismiss();
                break;
        }
    }
}
