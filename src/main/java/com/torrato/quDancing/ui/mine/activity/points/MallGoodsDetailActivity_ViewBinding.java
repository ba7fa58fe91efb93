/*
 * Binds the view fields and click handlers of MallGoodsDetailActivity. The constructor looks up
 * every view by id in the source view and casts it to its field type. On five views it attaches
 * listeners that forward to the activity's click methods, and it keeps those five views in fields.
 * unbind nulls every activity field, detaches those listeners and clears its own target, so a
 * second call throws.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MallGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MallGoodsDetailActivity target;

  /**
   * The ig_back view, kept so unbind can remove its listener; the next four fields hold ig_share,
   * tv_exchange_right, ig_back_new and ig_share_new.
   */
  private View view2131296832;

  private View view2131296899;

  private View view2131297842;

  private View view2131296834;

  private View view2131296900;

  @UiThread
  public MallGoodsDetailActivity_ViewBinding(MallGoodsDetailActivity target) {
    // Searches the whole window by using the decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsDetailActivity_ViewBinding(final MallGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onIgBackClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_share, "field 'igShare' and method 'onIgShareClicked'");
    target.igShare = Utils.castView(view, R.id.ig_share, "field 'igShare'", ImageView.class);
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgShareClicked();
      }
    });
    target.tvShoesName = Utils.findRequiredViewAsType(source, R.id.tv_shoes_name, "field 'tvShoesName'", TextView.class);
    target.tvShoesContent = Utils.findRequiredViewAsType(source, R.id.tv_shoes_content, "field 'tvShoesContent'", TextView.class);
    target.igPoints = Utils.findRequiredViewAsType(source, R.id.ig_points, "field 'igPoints'", ImageView.class);
    target.tvShoesPrice = Utils.findRequiredViewAsType(source, R.id.tv_shoes_price, "field 'tvShoesPrice'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.igVerLine = Utils.findRequiredViewAsType(source, R.id.ig_ver_line, "field 'igVerLine'", ImageView.class);
    target.rlGoodsIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_goods_introduce, "field 'rlGoodsIntroduce'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTotalGood = Utils.findRequiredViewAsType(source, R.id.tv_total_good, "field 'tvTotalGood'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_right, "field 'tvExchangeRight' and method 'onTvExchangeRightClicked'");
    target.tvExchangeRight = Utils.castView(view, R.id.tv_exchange_right, "field 'tvExchangeRight'", TextView.class);
    view2131297842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExchangeRightClicked();
      }
    });
    // viewDevider is declared as a plain View, so no cast is needed.
    target.viewDevider = Utils.findRequiredView(source, R.id.view_devider, "field 'viewDevider'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlHeadBar = Utils.findRequiredViewAsType(source, R.id.rl_head_bar, "field 'rlHeadBar'", RelativeLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.igGoods = Utils.findRequiredViewAsType(source, R.id.ig_goods, "field 'igGoods'", ImageView.class);
    // ig_back_new has no field in the activity, only a click method; the view is stored here
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.ig_back_new, "method 'onIgBackNewClicked'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackNewClicked();
      }
    });
    // ig_share_new follows the same pattern and forwards to onIgShareNewClicked.
    view = Utils.findRequiredView(source, R.id.ig_share_new, "method 'onIgShareNewClicked'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgShareNewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.igBack = null;
    target.igShare = null;
    target.tvShoesName = null;
    target.tvShoesContent = null;
    target.igPoints = null;
    target.tvShoesPrice = null;
    target.rlPrice = null;
    target.igVerLine = null;
    target.rlGoodsIntroduce = null;
    target.webView = null;
    target.tvTotalGood = null;
    target.tvExchangeRight = null;
    target.viewDevider = null;
    target.scrollView = null;
    target.rlHead = null;
    target.rlHeadBar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.rootLayout = null;
    target.igGoods = null;

    // Removing each listener drops the anonymous class's reference to the activity held by these
    // views.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131297842.setOnClickListener(null);
    view2131297842 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
