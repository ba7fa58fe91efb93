/*
 * Connects VideoPlayActivity's progressbar, simpleVideo and igCover fields to views found by id
 * under a root view, and sends clicks on the rl_root view to onViewClicked through a debouncing
 * listener. unbind undoes all of this, and it can run only once.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.videoview.FullScreenVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;
    private View rlRootView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs.
     */
    public VideoPlayActivity_ViewBinding(VideoPlayActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.simpleVideo = Utils.findRequiredViewAsType(source, R.id.simple_video, "field 'simpleVideo'", FullScreenVideoPlayer.class);
        target.igCover = Utils.findRequiredViewAsType(source, R.id.ig_cover, "field 'igCover'", ImageView.class);
        rlRootView = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClicked'");
        rlRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;
        target.simpleVideo = null;
        target.igCover = null;

        // Removing the listener drops the anonymous listener's hold on the activity through
        // target.
        rlRootView.setOnClickListener(null);
        rlRootView = null;
    }
}
