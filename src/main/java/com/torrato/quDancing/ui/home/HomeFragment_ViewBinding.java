/*
 * Connects HomeFragment's annotated fields and click method to the views in its layout, and
 * releases them again. The constructor looks up each required view by id, stores it in the
 * fragment, and hooks the three icons to onViewClicked. The three icon views are also kept here so
 * that unbind can clear their listeners. unbind may be called only once.
 */
package com.torrato.quDancing.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Search icon view, kept so unbind can remove its click listener.
   */
  private View view2131297545;

  /**
   * Add icon view, kept for the same reason.
   */
  private View view2131296323;

  /**
   * Music icon view, kept for the same reason.
   */
  private View view2131297210;

  /**
   * A missing view or a wrong type throws at bind time, with the field or method description in
   * the message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_home_icon, "field 'searchHomeIcon' and method 'onViewClicked'");
    target.searchHomeIcon = Utils.castView(view, R.id.search_home_icon, "field 'searchHomeIcon'", ImageView.class);
    view2131297545 = view;
    // Debounces repeated taps, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_home_icon, "field 'addHomeIcon' and method 'onViewClicked'");
    target.addHomeIcon = Utils.castView(view, R.id.add_home_icon, "field 'addHomeIcon'", ImageView.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPagerHome = Utils.findRequiredViewAsType(source, R.id.view_pager_home, "field 'viewPagerHome'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.music_home_icon, "field 'musicHomeIcon' and method 'onViewClicked'");
    target.musicHomeIcon = Utils.castView(view, R.id.music_home_icon, "field 'musicHomeIcon'", ImageView.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.orderRg = null;
    target.searchHomeIcon = null;
    target.addHomeIcon = null;
    target.viewPagerHome = null;
    target.musicHomeIcon = null;

    // Clearing listeners drops the icon views' references to the fragment through the anonymous
    // listeners.
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
  }
}
