/*
 * Finds each view of the fragment's layout inside the given source view and stores it in the
 * matching DragMusicFragment field, then makes the back and share images call the fragment's
 * onViewClicked. The constructor runs against an already inflated layout. unbind undoes that work
 * by nulling every field and removing both click listeners. It may run only once, because it
 * clears target first and throws if target is already null. The two View fields keep the clickable
 * views so their listeners can still be removed after the fragment's own references are cleared.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.ClockView;

public class DragMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private DragMusicFragment target;

  /**
   * Holds the ig_back view so unbind can detach its listener; the fragment's igBack field is
   * cleared separately.
   */
  private View view2131296832;

  private View view2131296894;

  public DragMusicFragment_ViewBinding(final DragMusicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source, and the AsType form also fails when the view is not of the given class,
    // so a layout mismatch surfaces at construction.
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'albumArt'", ImageView.class);
    target.albumIm = Utils.findRequiredViewAsType(source, R.id.album_im, "field 'albumIm'", ImageView.class);
    target.clock_view = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clock_view'", ClockView.class);
    target.dial = Utils.findRequiredViewAsType(source, R.id.iv_arc, "field 'dial'", ImageView.class);
    // Plain findRequiredView leaves the result typed as View, so bgIm gets no class check.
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
    // Fetched as an untyped View first so one reference can be cast into the field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once; it captures the final constructor
    // parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_right_share, "field 'igRightShare' and method 'onViewClicked'");
    target.igRightShare = Utils.castView(view, R.id.ig_right_share, "field 'igRightShare'", ImageView.class);
    view2131296894 = view;
    // Both clickable images route to the same onViewClicked, so the fragment has to tell them
    // apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.igDownload = Utils.findRequiredViewAsType(source, R.id.ig_download, "field 'igDownload'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.bg0 = Utils.findRequiredView(source, R.id.view_bg0, "field 'bg0'");
    target.bg1 = Utils.findRequiredView(source, R.id.view_bg1, "field 'bg1'");
    target.reduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'reduce'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'add'", ImageView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speed'", TextView.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'reset'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'mProgress'", SeekBar.class);
    target.musicDurationPlayed = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'musicDurationPlayed'", TextView.class);
  }

  @Override
  public void unbind() {
    DragMusicFragment target = this.target;
    // Checking before clearing makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumArt = null;
    target.albumIm = null;
    target.clock_view = null;
    target.dial = null;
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
    target.bg0 = null;
    target.bg1 = null;
    target.reduce = null;
    target.add = null;
    target.speed = null;
    target.reset = null;
    target.mProgress = null;
    target.musicDurationPlayed = null;

    // The listeners are removed because each one captured the fragment; left in place, the views
    // would keep it reachable after unbind.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
