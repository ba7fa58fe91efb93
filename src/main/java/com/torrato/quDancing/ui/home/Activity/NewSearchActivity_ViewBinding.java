/*
 * Finds each of NewSearchActivity's views by id under a given source view and stores it in the
 * activity's fields. Four of the views are also kept here and get a click listener that calls
 * onViewClicked. unbind undoes both, and it may run only once. The lookups need the layout to be
 * in place when the binder is built.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

/**
 * Binds the search screen's views from activity_search2 and sends taps on ig_search_clean,
 * tv_clear_history, search_quxiao and search_image to onViewClicked, which tells them apart by id.
 */
public class NewSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which also marks the binder as used.
   */
  private NewSearchActivity target;

  /**
   * Kept only so that unbind can remove the click listeners again.
   */
  private View searchImageView;
  private View searchQuxiaoView;
  private View igSearchCleanView;
  private View tvClearHistoryView;

  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // Views are looked up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source, and castView throws if the view
   * has a different type. The quoted text names the field or method in that error.
   */
  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.search_vp = Utils.findRequiredViewAsType(source, R.id.search_vp, "field 'search_vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_image, "field 'searchImage' and method 'onViewClicked'");
    target.searchImage = Utils.castView(view, R.id.search_image, "field 'searchImage'", ImageView.class);
    searchImageView = view;
    // The debouncing listener drops repeated taps that come in a burst, so onViewClicked runs once
    // for them; each listener passes the tapped view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hotSearchKeys = Utils.findRequiredViewAsType(source, R.id.hot_search_keys, "field 'hotSearchKeys'", RecyclerView.class);
    target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.hot_search_list, "field 'hotSearchList'", RecyclerView.class);
    target.hotSearchHistory = Utils.findRequiredViewAsType(source, R.id.hot_search_history, "field 'hotSearchHistory'", RecyclerView.class);
    target.rlHotHistory = Utils.findRequiredViewAsType(source, R.id.rl_hotHistory, "field 'rlHotHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_quxiao, "field 'search_quxiao' and method 'onViewClicked'");
    target.search_quxiao = Utils.castView(view, R.id.search_quxiao, "field 'search_quxiao'", TextView.class);
    searchQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchFrame = Utils.findRequiredViewAsType(source, R.id.search_frame, "field 'searchFrame'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLL'", LinearLayout.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.orderRg, "field 'orderRg'", RadioGroup.class);
    // The clean icon and the clear-history text have no field, only the click.
    view = Utils.findRequiredView(source, R.id.ig_search_clean, "method 'onViewClicked'");
    igSearchCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onViewClicked'");
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field, so the activity no longer holds the views once unbound.
    target.content = null;
    target.search_vp = null;
    target.searchImage = null;
    target.hotSearchKeys = null;
    target.hotSearchList = null;
    target.hotSearchHistory = null;
    target.rlHotHistory = null;
    target.search_quxiao = null;
    target.searchFrame = null;
    target.llSearchResult = null;
    target.searchLL = null;
    target.orderRg = null;

    // Each listener refers to the activity, so removing it keeps the views from calling into an
    // unbound activity.
    searchImageView.setOnClickListener(null);
    searchImageView = null;
    searchQuxiaoView.setOnClickListener(null);
    searchQuxiaoView = null;
    igSearchCleanView.setOnClickListener(null);
    igSearchCleanView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
  }
}
