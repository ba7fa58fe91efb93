/*
 * Connects a LocalVideoActivity to its layout: the constructor stores the rl_video_list list and
 * the video_list_swipe_layout refresh view in the activity's fields, and unbind clears both and
 * fails if called a second time. No click listeners are set.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class LocalVideoActivity_ViewBinding implements Unbinder {
    private LocalVideoActivity target;

    public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
        this.target = target;

        // The ids differ from the field names; a missing view, or one of another type, makes the
        // lookup throw.
        target.rlMusicList = Utils.findRequiredViewAsType(source, R.id.rl_video_list, "field 'rlMusicList'", RecyclerView.class);
        target.musicListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.video_list_swipe_layout, "field 'musicListSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LocalVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMusicList = null;
        target.musicListSwipeLayout = null;
    }
}
