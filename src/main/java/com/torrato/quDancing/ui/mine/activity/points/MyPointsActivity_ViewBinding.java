/*
 * Connects MyPointsActivity to its layout for ButterKnife. The constructor finds each view by id
 * under the source view, stores it in the activity's field, and hooks clicks on rl_points and
 * tv_point_rule to onViewClicked and onPointRuleClicked. unbind undoes all of this and may run
 * only once per binding.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private MyPointsActivity target;

  private View viewRlPoints;
  private View viewTvPointRule;

  @UiThread
  public MyPointsActivity_ViewBinding(MyPointsActivity target) {
    // With no explicit root, the search covers the whole window through its decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.igPoints = Utils.findRequiredViewAsType(source, R.id.ig_points, "field 'igPoints'", ImageView.class);
    target.igRecord = Utils.findRequiredViewAsType(source, R.id.ig_record, "field 'igRecord'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_points, "field 'rlPoints' and method 'onViewClicked'");
    target.rlPoints = Utils.castView(view, R.id.rl_points, "field 'rlPoints'", RelativeLayout.class);
    // Kept so unbind can remove the listener from this view.
    viewRlPoints = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a double tap opens only one record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.igVerLine = Utils.findRequiredViewAsType(source, R.id.ig_ver_line, "field 'igVerLine'", ImageView.class);
    target.rlGoodsIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_goods_introduce, "field 'rlGoodsIntroduce'", RelativeLayout.class);
    target.rvMission = Utils.findRequiredViewAsType(source, R.id.rv_mission, "field 'rvMission'", RecyclerView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_point_rule, "field 'tvPointRule' and method 'onPointRuleClicked'");
    target.tvPointRule = Utils.castView(view, R.id.tv_point_rule, "field 'tvPointRule'", TextView.class);
    viewTvPointRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointRuleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igPoints = null;
    target.igRecord = null;
    target.tvScore = null;
    target.rlPoints = null;
    target.rlHead = null;
    target.igVerLine = null;
    target.rlGoodsIntroduce = null;
    target.rvMission = null;
    target.tvPoints = null;
    target.tvPointRule = null;

    // Removing the listeners drops their references to the activity, together with the field
    // references cleared above.
    viewRlPoints.setOnClickListener(null);
    viewRlPoints = null;
    viewTvPointRule.setOnClickListener(null);
    viewTvPointRule = null;
  }
}
