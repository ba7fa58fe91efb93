/*
 * Connects MainActivity's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in the source hierarchy, casts it to the field's
 * declared type and stores it on the activity. For clickable views it also installs a
 * DebouncingOnClickListener that calls a method on the activity. Those clickable views are also
 * kept in private fields so that unbind can detach their listeners. unbind nulls every field it
 * set and clears each listener, and calling it a second time throws.
 */
package com.torrato.quDancing.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.drag.DragFrame;

/**
 * Holds the activity only until unbind, so a null target marks the bindings as already cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each of these fields keeps one view that got a click listener below, so unbind can reset
     * that listener to null; views bound only as fields have no entry here.
     */
    private View view2131297633;
    private View view2131297634;
    private View view2131297637;
    private View view2131297635;
    private View view2131297636;
    private View view2131297001;
    private View view2131297003;
    private View view2131296971;

    /**
     * Binds against the window's decor view, so every id looked up below must exist somewhere in
     * the activity's window, which means the content view must already be set when this runs.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call back into it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method from this
        // description string, so a layout that drops tabRL0 fails here rather than as a later null
        // field.
        view = Utils.findRequiredView(source, R.id.tabRL0, "field 'tabRL0' and method 'onClick'");
        target.tabRL0 = Utils.castView(view, R.id.tabRL0, "field 'tabRL0'", RelativeLayout.class);
        view2131297633 = view;
        // The debouncing listener suppresses repeated clicks arriving in quick succession. All
        // five tabs forward to the same onClick, which receives the clicked view to tell them
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabRL1, "field 'tabRL1' and method 'onClick'");
        target.tabRL1 = Utils.castView(view, R.id.tabRL1, "field 'tabRL1'", RelativeLayout.class);
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is tabRL_shop but the field is tabRLShop; the description strings carry the field
        // name used in error messages.
        view = Utils.findRequiredView(source, R.id.tabRL_shop, "field 'tabRLShop' and method 'onClick'");
        target.tabRLShop = Utils.castView(view, R.id.tabRL_shop, "field 'tabRLShop'", RelativeLayout.class);
        view2131297637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabRL2, "field 'tabRL2' and method 'onClick'");
        target.tabRL2 = Utils.castView(view, R.id.tabRL2, "field 'tabRL2'", RelativeLayout.class);
        view2131297635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabRL3, "field 'tabRL3' and method 'onClick'");
        target.tabRL3 = Utils.castView(view, R.id.tabRL3, "field 'tabRL3'", RelativeLayout.class);
        view2131297636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no click listener, so each is found and cast in one step and no
        // reference is kept for unbinding.
        target.iv_0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv_0'", ImageView.class);
        target.iv_shop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'iv_shop'", ImageView.class);
        target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
        target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
        target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", TextView.class);
        target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tvMessageNumber = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNumber'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
        // vBackground is taken as a plain View, so no cast is done and any view type at that id is
        // accepted.
        target.vBackground = Utils.findRequiredView(source, R.id.v_background, "field 'vBackground'");
        target.dragFrame = Utils.findRequiredViewAsType(source, R.id.drag_frame, "field 'dragFrame'", DragFrame.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.content_second_view, "field 'frameLayout'", FrameLayout.class);
        target.videoFrame = Utils.findRequiredViewAsType(source, R.id.frame_video, "field 'videoFrame'", RelativeLayout.class);
        // Pause and play call handlers that take no argument, unlike the tabs, so the clicked view
        // is not passed on.
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivpause' and method 'onIvPauseClicked'");
        target.ivpause = Utils.castView(view, R.id.iv_pause, "field 'ivpause'", ImageView.class);
        view2131297001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPauseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivplay' and method 'onIvPlayClicked'");
        target.ivplay = Utils.castView(view, R.id.iv_play, "field 'ivplay'", ImageView.class);
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPlayClicked();
            }
        });
        // The close view is bound for its click only; no field on the activity is assigned for it
        // here, so view2131296971 is its only reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onIvCloseClicked'");
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else so that a second call reaches the
        // IllegalStateException. Then each activity field is nulled and every installed listener
        // removed, so neither the views nor the activity keep the other reachable through this
        // object.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRL0 = null;
        target.tabRL1 = null;
        target.tabRLShop = null;
        target.tabRL2 = null;
        target.tabRL3 = null;
        target.iv_0 = null;
        target.iv_shop = null;
        target.iv_1 = null;
        target.iv_2 = null;
        target.tv_0 = null;
        target.tv_shop = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tvMessageNumber = null;
        target.tv_3 = null;
        target.iv_3 = null;
        target.vBackground = null;
        target.dragFrame = null;
        target.frameLayout = null;
        target.videoFrame = null;
        target.ivpause = null;
        target.ivplay = null;

        view2131297633.setOnClickListener(null);
        view2131297633 = null;
        view2131297634.setOnClickListener(null);
        view2131297634 = null;
        view2131297637.setOnClickListener(null);
        view2131297637 = null;
        view2131297635.setOnClickListener(null);
        view2131297635 = null;
        view2131297636.setOnClickListener(null);
        view2131297636 = null;
        view2131297001.setOnClickListener(null);
        view2131297001 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
    }
}
