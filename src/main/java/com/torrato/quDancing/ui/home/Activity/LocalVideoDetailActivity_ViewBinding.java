/*
 * Binds LocalVideoDetailActivity's two player views, land_video and videoplay, from a root view,
 * using the window's decor view when none is given, and clears them on unbind; a second unbind
 * throws IllegalStateException because the target is already null.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

public class LocalVideoDetailActivity_ViewBinding implements Unbinder {
  private LocalVideoDetailActivity target;

  public LocalVideoDetailActivity_ViewBinding(LocalVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalVideoDetailActivity_ViewBinding(LocalVideoDetailActivity target, View source) {
    this.target = target;

    target.land_video = Utils.findRequiredViewAsType(source, R.id.land_video, "field 'land_video'", QuCustomVideoPlayer.class);
    // The field videoplay is bound to the videoplayer id, so the field and id names differ; a
    // missing view or wrong type throws.
    target.videoplay = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplay'", VideoView.class);
  }

  @Override
  public void unbind() {
    LocalVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.land_video = null;
    target.videoplay = null;
  }
}
