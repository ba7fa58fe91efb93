/*
 * Attaches click handling to the two MyEventActivity rows, rl_event and rl_process, both
 * forwarding to onViewClicked, which tells them apart by view id; no fields are injected, so
 * unbind only detaches the listeners.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyEventActivity_ViewBinding implements Unbinder {
    private MyEventActivity target;

    private View viewRlEvent;
    private View viewRlProcess;

    @UiThread
    public MyEventActivity_ViewBinding(MyEventActivity target) {
        // Looks views up from the window's decor view, which requires the content view to be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEventActivity_ViewBinding(final MyEventActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_event, "method 'onViewClicked'");
        viewRlEvent = view;
        // The debouncing listener filters rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_process, "method 'onViewClicked'");
        viewRlProcess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEventActivity target = this.target;
        // Unbinding twice throws IllegalStateException because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewRlEvent.setOnClickListener(null);
        viewRlEvent = null;
        viewRlProcess.setOnClickListener(null);
        viewRlProcess = null;
    }
}
