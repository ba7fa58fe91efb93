/*
 * Connects MusicOnlineActivity's view fields and three click handlers to its layout, and undoes
 * that link in unbind. The constructor looks up each id under a source view and stores the cast
 * result in the activity's field. For the play row, the position-play icon and the history icon it
 * also installs a listener that calls the matching activity method. Those three views are kept
 * here so unbind can later detach their listeners, and unbind may run only once per binding.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MusicOnlineActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private MusicOnlineActivity target;

    /**
     * Views that were given click listeners, held only so unbind can detach them; the other bound
     * views need no such handle.
     */
    private View view2131297136;
    private View view2131296886;
    private View view2131296874;

    public MusicOnlineActivity_ViewBinding(MusicOnlineActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be in place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MusicOnlineActivity_ViewBinding(final MusicOnlineActivity target, View source) {
        this.target = target;

        View view;
        target.igPlayAll = Utils.findRequiredViewAsType(source, R.id.ig_play_all, "field 'igPlayAll'", ImageView.class);
        target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
        target.igMultiChoice = Utils.findRequiredViewAsType(source, R.id.ig_multi_choice, "field 'igMultiChoice'", ImageView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        // Fetched as a plain View first because the same view is stored in a field and also given
        // a listener; if the id is missing, the exception message names both uses.
        view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onLlPlayClicked'");
        target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        view2131297136 = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a rapid
        // double tap does not fire onLlPlayClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlPlayClicked();
            }
        });
        target.rlMusicList = Utils.findRequiredViewAsType(source, R.id.rl_music_list, "field 'rlMusicList'", RecyclerView.class);
        target.musicListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.music_list_swipe_layout, "field 'musicListSwipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ig_position_play, "field 'igPositionPlay' and method 'onIgPositionPlayClicked'");
        target.igPositionPlay = Utils.castView(view, R.id.ig_position_play, "field 'igPositionPlay'", ImageView.class);
        view2131296886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIgPositionPlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_music_history, "field 'igMusicHistory' and method 'onIgMusicHistoryClicked'");
        target.igMusicHistory = Utils.castView(view, R.id.ig_music_history, "field 'igMusicHistory'", ImageView.class);
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIgMusicHistoryClicked();
            }
        });
        target.rvCollectClass = Utils.findRequiredViewAsType(source, R.id.rv_collect_class, "field 'rvCollectClass'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MusicOnlineActivity target = this.target;
        // Clearing target before the fields marks this binding as spent, so any later call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igPlayAll = null;
        target.tvMusicNum = null;
        target.igMultiChoice = null;
        target.rlEdit = null;
        target.llPlay = null;
        target.rlMusicList = null;
        target.musicListSwipeLayout = null;
        target.igPositionPlay = null;
        target.igMusicHistory = null;
        target.rvCollectClass = null;

        // Each listener captured the activity, so removing it stops the still-held view from
        // keeping the activity reachable after unbind.
        view2131297136.setOnClickListener(null);
        view2131297136 = null;
        view2131296886.setOnClickListener(null);
        view2131296886 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;
    }
}
