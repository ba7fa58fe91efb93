/*
 * Connects ShopFragment to its layout: the constructor finds four required views by id, stores
 * them in the fragment's fields and gives the search icon and cart button click listeners that
 * forward to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View viewIvSearch;
  private View viewShopCart;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The message names both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvHomeShop = Utils.findRequiredViewAsType(source, R.id.rv_home_shop, "field 'rvHomeShop'", RecyclerView.class);
    target.srlShopHome = Utils.findRequiredViewAsType(source, R.id.srl_shop_home, "field 'srlShopHome'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_cart, "field 'shopCart' and method 'onViewClicked'");
    target.shopCart = Utils.castView(view, R.id.shop_cart, "field 'shopCart'", FloatingActionButton.class);
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.rvHomeShop = null;
    target.srlShopHome = null;
    target.shopCart = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
  }
}
