/*
 * Binds a Debugdialog's web view and two text views to its fields, and routes clicks on the title
 * and dismiss views to its onViewClicked handler. The one-argument constructor looks the views up
 * in the dialog window's decor view. unbind clears the fields and listeners, and calling it a
 * second time throws.
 */
package com.torrato.quDancing.debug;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class Debugdialog_ViewBinding implements Unbinder {
    private Debugdialog target;

    /**
     * Kept so that unbind can detach the click listeners set on these views.
     */
    private View titleDebugView;
    private View dismissView;

    public Debugdialog_ViewBinding(Debugdialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public Debugdialog_ViewBinding(final Debugdialog target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if its id is missing from the
        // layout.
        target.webViewDebug = Utils.findRequiredViewAsType(source, R.id.webView_debug, "field 'webViewDebug'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_debug, "field 'titleDebug' and method 'onViewClicked'");
        target.titleDebug = Utils.castView(view, R.id.title_debug, "field 'titleDebug'", TextView.class);
        titleDebugView = view;
        // The debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'onViewClicked'");
        target.dismiss = Utils.castView(view, R.id.dismiss, "field 'dismiss'", TextView.class);
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Debugdialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means any later unbind call hits the exception above.
        this.target = null;

        target.webViewDebug = null;
        target.titleDebug = null;
        target.dismiss = null;

        titleDebugView.setOnClickListener(null);
        titleDebugView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
