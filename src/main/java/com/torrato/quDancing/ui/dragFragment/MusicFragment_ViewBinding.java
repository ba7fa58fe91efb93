/*
 * Binds MusicFragment's layout the same way as its drag counterpart: the constructor looks up
 * every required view in source and assigns it to a fragment field, and both the back and share
 * images forward clicks to onViewClicked. The field set differs, as here ivbck is bound while no
 * seek bar or played-time text is. unbind nulls each bound field and detaches both listeners. A
 * second call throws because target is cleared before anything else.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.ClockView;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor is the only place that sets it.
   */
  private MusicFragment target;

  private View view2131296832;

  /**
   * Kept only so unbind can clear the share image's listener.
   */
  private View view2131296894;

  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException here, with the quoted
    // field name in the message.
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'albumArt'", ImageView.class);
    target.albumIm = Utils.findRequiredViewAsType(source, R.id.album_im, "field 'albumIm'", ImageView.class);
    target.clock_view = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clock_view'", ClockView.class);
    target.dial = Utils.findRequiredViewAsType(source, R.id.iv_arc, "field 'dial'", ImageView.class);
    // No type is requested, so any View is accepted for bgIm.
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
    // The message names both the field and the click method because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    // Clicks repeated before the main thread re-enables the debouncer are dropped; the captured
    // target is the constructor argument.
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
    // Same handler as the back image; which view was clicked is only known from the argument.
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
    // ivbck is bound only in this class, so unbind must null it as well.
    target.ivbck = Utils.findRequiredViewAsType(source, R.id.iv_bck, "field 'ivbck'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicFragment target = this.target;
    // Fails on a second call, since target was already set to null by the first.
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
    target.ivbck = null;

    // Detaching here drops the listeners' hold on the fragment; the saved view fields are then
    // released too.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
