/*
 * Connects MusicFragment's view fields and click handlers to views in its inflated layout, and
 * clears them again. The constructor finds each id with ButterKnife's Utils.findRequiredView
 * helpers, which throw when a view is missing or has the wrong type; the text passed with each id
 * appears in that error message. The four views that get click listeners are kept in fields so
 * that unbind can detach them later. Each click passes through a DebouncingOnClickListener to the
 * matching handler method on the fragment.
 */
package com.torrato.quDancing.ui.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

import foundation.widget.swiperefresh.VerticalSwipeRefreshLayout;

public class MusicFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private MusicFragment target;

    /**
     * These are the four views given click listeners here, kept only so unbind can remove those
     * listeners.
     */
    private View view2131297000;
    private View view2131297407;
    private View view2131297408;
    private View view2131297413;

    public MusicFragment_ViewBinding(final MusicFragment target, View source) {
        this.target = target;

        View view;
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
        // iv_paly_music is both a fragment field and a click source, so it is found once and then
        // cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_paly_music, "field 'ivPalyMusic' and method 'onViewClicked'");
        target.ivPalyMusic = Utils.castView(view, R.id.iv_paly_music, "field 'ivPalyMusic'", ImageView.class);
        view2131297000 = view;
        // ButterKnife's debouncing listener ignores repeated clicks in quick succession before
        // calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvHintEn = Utils.findRequiredViewAsType(source, R.id.tv_hint_en, "field 'tvHintEn'", TextView.class);
        target.rvMusicClass = Utils.findRequiredViewAsType(source, R.id.rv_music_class, "field 'rvMusicClass'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", VerticalSwipeRefreshLayout.class);
        target.tvLocalmusic = Utils.findRequiredViewAsType(source, R.id.tv_local_music, "field 'tvLocalmusic'", TextView.class);
        target.tvLocalCollect = Utils.findRequiredViewAsType(source, R.id.tv_local_collect, "field 'tvLocalCollect'", TextView.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.tv_music_online, "field 'online'", TextView.class);
        // The three row containers are bound only for their clicks and are not stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.rl_loacl_music, "method 'onRlLoaclMusicClicked'");
        view2131297407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlLoaclMusicClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_local_collect, "method 'onRlLocalCollectClicked'");
        view2131297408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlLocalCollectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_music_online, "method 'onRlMusicOnlineClicked'");
        view2131297413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlMusicOnlineClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MusicFragment target = this.target;
        // A second unbind lands here and throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMusic = null;
        target.ivPalyMusic = null;
        target.tvHintEn = null;
        target.rvMusicClass = null;
        target.swipeRefresh = null;
        target.tvLocalmusic = null;
        target.tvLocalCollect = null;
        target.online = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so these
        // views no longer keep it reachable.
        view2131297000.setOnClickListener(null);
        view2131297000 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;
        view2131297408.setOnClickListener(null);
        view2131297408 = null;
        view2131297413.setOnClickListener(null);
        view2131297413 = null;
    }
}
