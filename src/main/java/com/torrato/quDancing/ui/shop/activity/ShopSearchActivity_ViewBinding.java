/*
 * Connects ShopSearchActivity's view fields to the views in its layout and wires the search icon,
 * clear icon and cancel text to the activity's onViewClicked. The constructor looks up every view
 * by id and keeps the three clickable ones in its own fields so that unbind can detach their
 * listeners. unbind then nulls the activity's fields and may run only once.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ShopSearchActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View searchImageClick;
  private View igSearchCleanClick;
  private View searchQuxiaoClick;

  @UiThread
  public ShopSearchActivity_ViewBinding(ShopSearchActivity activity) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    // The list is found under the id rv_shop_list_search; each required lookup raises an error
    // naming the field in the description string if the id is missing.
    target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list_search, "field 'rvShopList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_image, "field 'searchImage' and method 'onViewClicked'");
    target.searchImage = Utils.castView(view, R.id.search_image, "field 'searchImage'", ImageView.class);
    searchImageClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_search_clean, "field 'igSearchClean' and method 'onViewClicked'");
    target.igSearchClean = Utils.castView(view, R.id.ig_search_clean, "field 'igSearchClean'", ImageView.class);
    igSearchCleanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_quxiao, "field 'searchQuxiao' and method 'onViewClicked'");
    target.searchQuxiao = Utils.castView(view, R.id.search_quxiao, "field 'searchQuxiao'", TextView.class);
    searchQuxiaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopList = null;
    target.searchImage = null;
    target.content = null;
    target.llSearch = null;
    target.igSearchClean = null;
    target.searchQuxiao = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    searchImageClick.setOnClickListener(null);
    searchImageClick = null;
    igSearchCleanClick.setOnClickListener(null);
    igSearchCleanClick = null;
    searchQuxiaoClick.setOnClickListener(null);
    searchQuxiaoClick = null;
  }
}
