/*
 * Connects a LocalMusicActivity to its layout: the constructor looks up six views by id, stores
 * each in the activity's fields and sends clicks on the ll_play row to the activity's
 * onViewClicked. unbind undoes this by clearing the fields and detaching that listener, and it may
 * run only once per binding.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.torrato.quDancing.R;

public class LocalMusicActivity_ViewBinding implements Unbinder {
    private LocalMusicActivity target;

    /**
     * Keeps the ll_play view so unbind can remove the click listener set on it.
     */
    private View view2131297136;

    /**
     * Looks the views up in the window's decor view, so the activity's content view must be set
     * before this runs.
     */
    public LocalMusicActivity_ViewBinding(LocalMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalMusicActivity_ViewBinding(final LocalMusicActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.igPlayAll = Utils.findRequiredViewAsType(source, R.id.ig_play_all, "field 'igPlayAll'", ImageView.class);
        target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onViewClicked'");
        target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        view2131297136 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rlMusicList = Utils.findRequiredViewAsType(source, R.id.rl_music_list, "field 'rlMusicList'", RecyclerView.class);
        target.musicListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.music_list_swipe_layout, "field 'musicListSwipeLayout'", SwipeRefreshLayout.class);
        // In this layout rv_collect_class must be a LabelsView.
        target.rvCollectClass = Utils.findRequiredViewAsType(source, R.id.rv_collect_class, "field 'rvCollectClass'", LabelsView.class);
    }

    @Override
    public void unbind() {
        LocalMusicActivity target = this.target;
        // A second unbind fails here instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igPlayAll = null;
        target.tvMusicNum = null;
        target.llPlay = null;
        target.rlMusicList = null;
        target.musicListSwipeLayout = null;
        target.rvCollectClass = null;

        view2131297136.setOnClickListener(null);
        view2131297136 = null;
    }
}
