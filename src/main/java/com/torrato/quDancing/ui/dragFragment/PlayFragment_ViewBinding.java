/*
 * Fills PlayFragment's five view fields from the inflated layout, and sets them back to null on
 * unbind.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

public class PlayFragment_ViewBinding implements Unbinder {
  private PlayFragment target;

  /**
   * Each lookup finds the view by id and casts it to the field's type. It throws, naming the
   * field, if the view is missing or has the wrong type.
   */
  public PlayFragment_ViewBinding(PlayFragment target, View source) {
    this.target = target;

    target.land_video = Utils.findRequiredViewAsType(source, R.id.land_video, "field 'land_video'", QuCustomVideoPlayer.class);
    target.igBack = Utils.findRequiredViewAsType(source, R.id.ig_back, "field 'igBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.moreOption = Utils.findRequiredViewAsType(source, R.id.more_option, "field 'moreOption'", ImageView.class);
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayFragment target = this.target;
    // A second unbind throws. The target is cleared first, so the binding stops referencing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.land_video = null;
    target.igBack = null;
    target.tvTitle = null;
    target.moreOption = null;
    target.rlActionBar = null;
  }
}
