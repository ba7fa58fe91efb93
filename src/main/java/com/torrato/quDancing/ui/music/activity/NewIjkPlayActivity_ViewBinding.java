/*
 * Binds the view fields of NewIjkPlayActivity, the playback screen, to its layout ids and wires
 * two click targets, the back icon and the share icon, to a single handler. Lookups run in field
 * order against one source view, and each throws if its id is missing or its view has another
 * type, including the custom ClockView. Only the two clicked views are kept here, so unbind can
 * null every field and then detach exactly those two listeners. Unbind may run only once.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.ClockView;

public class NewIjkPlayActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null to mark the binding as cleared.
     */
    private NewIjkPlayActivity target;

    /**
     * Handles to the back and share views, which are the only views given listeners.
     */
    private View view2131296832;
    private View view2131296894;

    public NewIjkPlayActivity_ViewBinding(NewIjkPlayActivity target) {
        // Looks views up under the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NewIjkPlayActivity_ViewBinding(final NewIjkPlayActivity target, View source) {
        this.target = target;

        View view;
        target.albumArt = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'albumArt'", ImageView.class);
        target.albumIm = Utils.findRequiredViewAsType(source, R.id.album_im, "field 'albumIm'", ImageView.class);
        // The cast to ClockView is checked, so a different view class under this id fails here
        // rather than at first use.
        target.clock_view = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clock_view'", ClockView.class);
        // Field names differ from ids here and below (dial from iv_arc, mControl from playing_im);
        // the description string carries the field name, so errors report the field and not the
        // id.
        target.dial = Utils.findRequiredViewAsType(source, R.id.iv_arc, "field 'dial'", ImageView.class);
        target.titleMusic = Utils.findRequiredViewAsType(source, R.id.title_music, "field 'titleMusic'", TextView.class);
        target.nameMusic = Utils.findRequiredViewAsType(source, R.id.name_music, "field 'nameMusic'", TextView.class);
        target.musicDuration = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'musicDuration'", TextView.class);
        target.backIm = Utils.findRequiredViewAsType(source, R.id.back_im, "field 'backIm'", ImageView.class);
        target.mControl = Utils.findRequiredViewAsType(source, R.id.playing_im, "field 'mControl'", ImageView.class);
        target.goIm = Utils.findRequiredViewAsType(source, R.id.go_im, "field 'goIm'", ImageView.class);
        target.circle_im = Utils.findRequiredViewAsType(source, R.id.circle_im, "field 'circle_im'", ImageView.class);
        target.likeIm = Utils.findRequiredViewAsType(source, R.id.like_im, "field 'likeIm'", ImageView.class);
        target.mPlaylist = Utils.findRequiredViewAsType(source, R.id.playing_playlist, "field 'mPlaylist'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
        target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view, the only way the shared onViewClicked learns which of
                // the two was pressed.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ig_right_share, "field 'igRightShare' and method 'onViewClicked'");
        target.igRightShare = Utils.castView(view, R.id.ig_right_share, "field 'igRightShare'", ImageView.class);
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same handler as the back icon; here v is the share view.
                target.onViewClicked(v);
            }
        });
        // Bound without a listener, so no handle is kept and unbind only nulls the field.
        target.igDownload = Utils.findRequiredViewAsType(source, R.id.ig_download, "field 'igDownload'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'reduce'", ImageView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'add'", ImageView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speed'", TextView.class);
        target.reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'reset'", TextView.class);
    }

    @Override
    public void unbind() {
        NewIjkPlayActivity target = this.target;
        // A repeat unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumArt = null;
        target.albumIm = null;
        target.clock_view = null;
        target.dial = null;
        target.titleMusic = null;
        target.nameMusic = null;
        target.musicDuration = null;
        target.backIm = null;
        target.mControl = null;
        target.goIm = null;
        target.circle_im = null;
        target.likeIm = null;
        target.mPlaylist = null;
        target.igBack = null;
        target.tvTitle = null;
        target.igRightShare = null;
        target.igDownload = null;
        target.rootLayout = null;
        target.reduce = null;
        target.add = null;
        target.speed = null;
        target.reset = null;

        // Each removed listener captured the activity, so detaching it breaks the view's reference
        // to the activity.
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
    }
}
