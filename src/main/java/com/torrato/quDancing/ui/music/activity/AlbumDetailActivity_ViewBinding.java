/*
 * Binds the album detail screen's views to AlbumDetailActivity fields and attaches debounced click
 * listeners to five of them. ll_play goes to onViewClicked, ig_music_history to
 * onIgMusicHistoryClicked, rl_edit to onEditViewClicked, ig_position_play to
 * onIgPositionPlayClicked and ig_back to onBackViewClicked. Each clickable view is also kept in a
 * field here, so unbind can detach its listener after nulling the target's fields.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  /**
   * These five fields hold, in order, the ll_play, ig_music_history, rl_edit, ig_position_play and
   * ig_back views bound below.
   */
  private View view2131297136;

  private View view2131296874;

  private View view2131297390;

  private View view2131296886;

  private View view2131296832;

  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // The root is the window's decor view, so every lookup below searches the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: first found untyped, then cast, stored and given a listener.
    View view;
    target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
    // The quoted text names both the field and the handler, and appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout and throws if it is not.
    target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is final so this listener can call it; the call happens only if no other
        // click was just handled.
        target.onViewClicked();
      }
    });
    // Views without a handler are only looked up and assigned, with no listener to remove later.
    target.rlMusicList = Utils.findRequiredViewAsType(source, R.id.rl_music_list, "field 'rlMusicList'", RecyclerView.class);
    target.musicListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.music_list_swipe_layout, "field 'musicListSwipeLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_music_history, "field 'igMusicHistory' and method 'onIgMusicHistoryClicked'");
    target.igMusicHistory = Utils.castView(view, R.id.ig_music_history, "field 'igMusicHistory'", ImageView.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgMusicHistoryClicked();
      }
    });
    // rl_edit is both stored in rlEdit and clickable, so it appears in unbind twice: once as a
    // field and once for its listener.
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onEditViewClicked'");
    target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.igMultiChoice = Utils.findRequiredViewAsType(source, R.id.ig_multi_choice, "field 'igMultiChoice'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.igPlayAll = Utils.findRequiredViewAsType(source, R.id.ig_play_all, "field 'igPlayAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ig_position_play, "field 'igPositionPlay' and method 'onIgPositionPlayClicked'");
    target.igPositionPlay = Utils.castView(view, R.id.ig_position_play, "field 'igPositionPlay'", ImageView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgPositionPlayClicked();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    // ig_back calls onBackViewClicked instead of relying on the system back handling.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onBackViewClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", ConstraintLayout.class);
    target.itemAblumImage = Utils.findRequiredViewAsType(source, R.id.item_ablum_image, "field 'itemAblumImage'", ImageView.class);
    target.rlAlbumImage = Utils.findRequiredViewAsType(source, R.id.rl_album_image, "field 'rlAlbumImage'", RelativeLayout.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.tvAlbumContent = Utils.findRequiredViewAsType(source, R.id.tv_album_content, "field 'tvAlbumContent'", TextView.class);
    target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rlAlbum'", RelativeLayout.class);
    // Bound as a plain View with no type check; the field itemDevider reads the id item_divider1.
    target.itemDevider = Utils.findRequiredView(source, R.id.item_divider1, "field 'itemDevider'");
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // Guard against a second unbind, after which target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views; all 25 fields bound above
    // are cleared.
    target.tvMusicNum = null;
    target.llPlay = null;
    target.rlMusicList = null;
    target.musicListSwipeLayout = null;
    target.tvTitle = null;
    target.igMusicHistory = null;
    target.rlEdit = null;
    target.tvContent = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.igMultiChoice = null;
    target.headLayout = null;
    target.igPlayAll = null;
    target.igPositionPlay = null;
    target.rootLayout = null;
    target.igBack = null;
    target.tvHeadTitle = null;
    target.rlHead = null;
    target.itemAblumImage = null;
    target.rlAlbumImage = null;
    target.tvAlbumTitle = null;
    target.tvAlbumContent = null;
    target.rlAlbum = null;
    target.itemDevider = null;
    target.headerBg = null;

    // Removing the listeners stops these views from calling into the activity after unbind; the
    // stored views are then released.
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
