/*
 * Connects EventDetailActivity's layout to the activity. It looks up four text views by id, stores
 * them in the activity's fields, and routes clicks from the title, the more icon and six rows to
 * onViewClicked through debouncing listeners. It keeps its own reference to each clicked view, so
 * unbind can detach every listener and null every field. unbind may run only once.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private EventDetailActivity target;

  /**
   * These clickable views are held only so unbind can remove their listeners; of them, only title
   * is also stored in the activity.
   */
  private View viewTitle;

  private View viewMore;

  private View viewSign;

  private View viewPlayer;

  private View viewFee;

  private View viewPersonInfo;

  private View viewSchedule;

  private View viewResultSearch;

  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names the field and method when the id
    // is missing, so a layout without tv_title fails here rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'title' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and fails with a similar descriptive error
    // otherwise.
    target.title = Utils.castView(view, R.id.tv_title, "field 'title'", TextView.class);
    viewTitle = view;
    // After a click, DebouncingOnClickListener ignores clicks on any debounced view until the main
    // thread runs the re-enable it posts. A quick double tap is therefore handled once and cannot
    // start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Time, area and state are display-only and get no listener.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'area'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_more, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_player, "method 'onViewClicked'");
    viewPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fee, "method 'onViewClicked'");
    viewFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    viewPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_schedule, "method 'onViewClicked'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_result_search, "method 'onViewClicked'");
    viewResultSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above trip on any later call.
    this.target = null;

    // Nulling these fields lets the views be collected even if the activity object is kept alive.
    target.title = null;
    target.time = null;
    target.area = null;
    target.state = null;

    // Each listener is removed before the reference is dropped, so no click reaches the activity
    // after unbind.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewPlayer.setOnClickListener(null);
    viewPlayer = null;
    viewFee.setOnClickListener(null);
    viewFee = null;
    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewResultSearch.setOnClickListener(null);
    viewResultSearch = null;
  }
}
