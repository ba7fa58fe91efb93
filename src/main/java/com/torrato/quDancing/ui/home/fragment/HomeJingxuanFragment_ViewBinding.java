/*
 * Looks up each of the fragment's views in the inflated layout by id, stores them in the
 * fragment's fields and wires three clickable views to the fragment's onViewClicked. The
 * constructor needs the layout to exist already. unbind reverses the binding by clearing the
 * fields and detaching the listeners, and it can run only once. The three views that carry
 * listeners are also kept in this object's own fields, because two of them have no field in the
 * fragment and unbind still needs to reach them.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalong.library.view.LoopRotarySwitchView;
import com.example.library.banner.BannerLayout;
import com.torrato.quDancing.R;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

/**
 * Binds the fragment's views from fragment_home_jingxuan and sends taps on music_more,
 * rl_result_query and rl_sign_up to onViewClicked, which tells them apart by id.
 */
public class HomeJingxuanFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private HomeJingxuanFragment target;

  /**
   * Kept only so unbind can detach the click listeners; the fragment holds musicMore itself but
   * not the other two views.
   */
  private View musicMoreView;
  private View rlResultQueryView;
  private View rlSignUpView;

  public HomeJingxuanFragment_ViewBinding(final HomeJingxuanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout change surfaces here at bind time rather
    // than as a later null.
    target.mLoopRotarySwitchView = Utils.findRequiredViewAsType(source, R.id.mLoopRotarySwitchView, "field 'mLoopRotarySwitchView'", LoopRotarySwitchView.class);
    target.rlLoopviewFrame = Utils.findRequiredViewAsType(source, R.id.rl_loopview_frame, "field 'rlLoopviewFrame'", RelativeLayout.class);
    target.videoMore = Utils.findRequiredViewAsType(source, R.id.videoMore, "field 'videoMore'", TextView.class);
    target.mVideoRecycleView = Utils.findRequiredViewAsType(source, R.id.mVideoRecycleView, "field 'mVideoRecycleView'", RecyclerView.class);
    target.zixunMore = Utils.findRequiredViewAsType(source, R.id.zixunMore, "field 'zixunMore'", TextView.class);
    target.mZixunRecycleView = Utils.findRequiredViewAsType(source, R.id.mZixunRecycleView, "field 'mZixunRecycleView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recyclerBanner, "field 'recyclerBanner'", BannerLayout.class);
    // Done in two steps rather than with findRequiredViewAsType: the raw View is needed for the
    // listener, and castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.music_more, "field 'musicMore' and method 'onViewClicked'");
    target.musicMore = Utils.castView(view, R.id.music_more, "field 'musicMore'", TextView.class);
    musicMoreView = view;
    // Debounced, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked switches on its id, so the same callback serves all
        // three views.
        target.onViewClicked(p0);
      }
    });
    target.mAblumRecycleView = Utils.findRequiredViewAsType(source, R.id.mAblumRecycleView, "field 'mAblumRecycleView'", RecyclerView.class);
    target.albumTitleLl = Utils.findRequiredViewAsType(source, R.id.album_title_ll, "field 'albumTitleLl'", LinearLayout.class);
    target.videoTitleLl = Utils.findRequiredViewAsType(source, R.id.video_title_ll, "field 'videoTitleLl'", LinearLayout.class);
    target.newsTitleLl = Utils.findRequiredViewAsType(source, R.id.news_title_ll, "field 'newsTitleLl'", LinearLayout.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.tvEnglishPopular = Utils.findRequiredViewAsType(source, R.id.tv_english_popular, "field 'tvEnglishPopular'", TextView.class);
    target.tvEnglishVideo = Utils.findRequiredViewAsType(source, R.id.tv_english_video, "field 'tvEnglishVideo'", TextView.class);
    target.tvEnglishAlbum = Utils.findRequiredViewAsType(source, R.id.tv_english_album, "field 'tvEnglishAlbum'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", ImageView.class);
    target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.superSwipeView, "field 'superSwipeView'", SuperSwipeRefreshLayout.class);
    // The two entries have no field, only the click.
    view = Utils.findRequiredView(source, R.id.rl_result_query, "method 'onViewClicked'");
    rlResultQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_up, "method 'onViewClicked'");
    rlSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled through
    // it.
    HomeJingxuanFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views once the view hierarchy is gone; any
    // use of them after unbind gets null.
    target.mLoopRotarySwitchView = null;
    target.rlLoopviewFrame = null;
    target.videoMore = null;
    target.mVideoRecycleView = null;
    target.zixunMore = null;
    target.mZixunRecycleView = null;
    target.scrollView = null;
    target.recyclerBanner = null;
    target.musicMore = null;
    target.mAblumRecycleView = null;
    target.albumTitleLl = null;
    target.videoTitleLl = null;
    target.newsTitleLl = null;
    target.linearView = null;
    target.emptyView = null;
    target.tvEnglishPopular = null;
    target.tvEnglishVideo = null;
    target.tvEnglishAlbum = null;
    target.noInternet = null;
    target.superSwipeView = null;

    // Dropping the listeners stops the views holding the fragment after unbind.
    musicMoreView.setOnClickListener(null);
    musicMoreView = null;
    rlResultQueryView.setOnClickListener(null);
    rlResultQueryView = null;
    rlSignUpView.setOnClickListener(null);
    rlSignUpView = null;
  }
}
