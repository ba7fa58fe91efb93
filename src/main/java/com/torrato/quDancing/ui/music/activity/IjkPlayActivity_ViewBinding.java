/*
 * Binds the views of the IjkPlayActivity layout into the activity's fields with ButterKnife's
 * Utils lookups, and wires debounced click listeners on three of them that forward to the
 * activity's onViewClicked methods. The constructor does every lookup and all listener wiring at
 * once. unbind reverses it by nulling each bound field and detaching the three listeners. The
 * three clickable views are also held in fields of this object, so unbind can still reach them
 * after the activity's fields are cleared. A binding can be unbound only once.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.RateView;

import eightbitlab.com.blurview.BlurView;

public class IjkPlayActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is what marks
     * this binding as already cleared.
     */
    private IjkPlayActivity target;
    /**
     * Holds the ig_back view so unbind can remove its click listener.
     */
    private View view2131296832;
    private View view2131296894;
    private View view2131297178;

    /**
     * Searches from the window's decor view, so lookups cover the whole activity window; the
     * content view must already be set, or the required lookups below throw.
     */
    public IjkPlayActivity_ViewBinding(IjkPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws when the id is missing from source or the view has the wrong
     * type; the quoted text only names the field in that error message.
     */
    public IjkPlayActivity_ViewBinding(final IjkPlayActivity target, View source) {
        this.target = target;

        target.albumArt = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'albumArt'", ImageView.class);
        target.selectIm = Utils.findRequiredViewAsType(source, R.id.select_im, "field 'selectIm'", TextView.class);
        target.albumIm = Utils.findRequiredViewAsType(source, R.id.album_im, "field 'albumIm'", ImageView.class);
        // bgIm is bound as a plain View, with no cast to a subtype.
        target.bgIm = Utils.findRequiredView(source, R.id.bg_im, "field 'bgIm'");
        target.titleMusic = Utils.findRequiredViewAsType(source, R.id.title_music, "field 'titleMusic'", TextView.class);
        target.nameMusic = Utils.findRequiredViewAsType(source, R.id.name_music, "field 'nameMusic'", TextView.class);
        target.musicDuration = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'musicDuration'", TextView.class);
        target.backIm = Utils.findRequiredViewAsType(source, R.id.back_im, "field 'backIm'", ImageView.class);
        target.mControl = Utils.findRequiredViewAsType(source, R.id.playing_im, "field 'mControl'", ImageView.class);
        target.goIm = Utils.findRequiredViewAsType(source, R.id.go_im, "field 'goIm'", ImageView.class);
        target.circle_im = Utils.findRequiredViewAsType(source, R.id.circle_im, "field 'circle_im'", ImageView.class);
        target.likeIm = Utils.findRequiredViewAsType(source, R.id.like_im, "field 'likeIm'", ImageView.class);
        target.mPlaylist = Utils.findRequiredViewAsType(source, R.id.playing_playlist, "field 'mPlaylist'", ImageView.class);
        View view;
        // A view that also gets a click handler is looked up once, cast into the activity's field
        // and kept here, so the same instance carries the listener.
        view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
        target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
        view2131296832 = view;
        // The debouncing listener drops rapid repeat taps, so the handler is not run twice by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so one handler can tell the back and share
                // buttons apart.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ig_right_share, "field 'igRightShare' and method 'onViewClicked'");
        target.igRightShare = Utils.castView(view, R.id.ig_right_share, "field 'igRightShare'", ImageView.class);
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.igDownload = Utils.findRequiredViewAsType(source, R.id.ig_download, "field 'igDownload'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
        target.numPercent = Utils.findRequiredViewAsType(source, R.id.num_percent, "field 'numPercent'", TextView.class);
        target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", RateView.class);
        target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", TextView.class);
        target.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", RelativeLayout.class);
        target.igBack1 = Utils.findRequiredViewAsType(source, R.id.ig_back1, "field 'igBack1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.marqueeView, "field 'marqueeView' and method 'onViewClicked'");
        target.marqueeView = Utils.castView(view, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        view2131297178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The marquee calls the no-argument onViewClicked overload, unlike the other two
                // views.
                target.onViewClicked();
            }
        });
        target.bg0 = Utils.findRequiredView(source, R.id.view_bg0, "field 'bg0'");
        target.bg1 = Utils.findRequiredView(source, R.id.view_bg1, "field 'bg1'");
    }

    @Override
    public void unbind() {
        // Clearing this.target right after the null check makes any second unbind call throw.
        IjkPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumArt = null;
        target.selectIm = null;
        target.albumIm = null;
        target.bgIm = null;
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
        target.view_bg = null;
        target.blurView = null;
        target.numPercent = null;
        target.viewAd = null;
        target.review = null;
        target.llRate = null;
        target.igBack1 = null;
        target.marqueeView = null;
        target.bg0 = null;
        target.bg1 = null;

        // Listeners are detached through the views saved in this object, because the matching
        // activity fields were just nulled.
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131297178.setOnClickListener(null);
        view2131297178 = null;
    }
}
