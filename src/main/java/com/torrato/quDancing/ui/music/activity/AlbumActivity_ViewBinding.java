/*
 * Finds AlbumActivity's grid, swipe layout and empty container under a root view and assigns them
 * to its fields. unbind nulls them again and throws if called twice, and no click listeners are
 * attached here.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time, not later.
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
    target.albumSwipeLayout = Utils.findRequiredViewAsType(source, R.id.album_swipe_layout, "field 'albumSwipeLayout'", SuperSwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbum = null;
    target.albumSwipeLayout = null;
    target.llEmpty = null;
  }
}
