/*
 * Connects PointsOrderRecordDetailActivity to its layout. The constructor finds nine views by id,
 * stores them in the activity's fields and routes clicks on the copy icon to onViewClicked. unbind
 * reverses this: it nulls the fields and removes the listener, and it may run only once.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PointsOrderRecordDetailActivity_ViewBinding implements Unbinder {
  private PointsOrderRecordDetailActivity target;

  /**
   * Holds the copy icon so unbind can detach its click listener.
   */
  private View view2131296845;

  public PointsOrderRecordDetailActivity_ViewBinding(PointsOrderRecordDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PointsOrderRecordDetailActivity_ViewBinding(final PointsOrderRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws
    // IllegalStateException, with the quoted field name in the message.
    target.igGoodsPic = Utils.findRequiredViewAsType(source, R.id.ig_goods_pic, "field 'igGoodsPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvParams = Utils.findRequiredViewAsType(source, R.id.tv_params, "field 'tvParams'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    target.tvTrackNum = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tvTrackNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_copy, "field 'igCopy' and method 'onViewClicked'");
    target.igCopy = Utils.castView(view, R.id.ig_copy, "field 'igCopy'", ImageView.class);
    view2131296845 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PointsOrderRecordDetailActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igGoodsPic = null;
    target.tvName = null;
    target.tvParams = null;
    target.tvTime = null;
    target.tvCost = null;
    target.tvTrack = null;
    target.tvTrackNum = null;
    target.igCopy = null;
    target.tvOrderNum = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
