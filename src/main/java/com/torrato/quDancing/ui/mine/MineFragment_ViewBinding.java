/*
 * Looks up the views of a MineFragment's layout inside the given root, stores them in the
 * fragment's fields and gives the clickable ones debounced listeners; unbind undoes both. The
 * constructor does every lookup at once, so the layout must hold each id it asks for, and a
 * missing id or a view of the wrong class makes the Utils lookup throw. Every view given a
 * listener passes through click, which records it in clickViews, and row adds the LinearLayout
 * cast for the entry rows. unbind relies on that list to detach the listeners and on the target
 * field to refuse a second call.
 */
package com.torrato.quDancing.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MineFragment's views from mine_fragment. Taps on the entry rows and the message icon go to
 * onViewClicked(View), which tells them apart by id; the points row goes to onViewClicked() and the
 * game-manager row to onManagerClicked().
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private MineFragment target;

  /**
   * Every view given a click listener, so unbind can drop them.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * Lookups run in order, so a failure part-way leaves earlier fields of target already set and
   * earlier views already holding listeners.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One debounced listener for all rows handled by onViewClicked(View).
    DebouncingOnClickListener rowClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the fragment can switch on its id; every row wired with
        // rowClick shares this one instance.
        target.onViewClicked(p0);
      }
    };
    // Display-only views are found and cast, with no listener and no entry in clickViews.
    target.nameMy = Utils.findRequiredViewAsType(source, R.id.name_my, "field 'nameMy'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.centerMyAvater = Utils.findRequiredViewAsType(source, R.id.center_my_avater, "field 'centerMyAvater'", ImageView.class);
    target.igVauth = Utils.findRequiredViewAsType(source, R.id.ig_vauth, "field 'igVauth'", ImageView.class);
    target.igScore = Utils.findRequiredViewAsType(source, R.id.ig_score, "field 'igScore'", ImageView.class);
    // The message icon is both stored and clickable, so it goes through click first and is then
    // cast to ImageView, reusing the row listener.
    target.igMessage = Utils.castView(click(source, R.id.ig_message, "field 'igMessage' and method 'onViewClicked'", rowClick), R.id.ig_message, "field 'igMessage'", ImageView.class);
    target.centerLL = row(source, R.id.center_LL, "centerLL", rowClick);
    target.orderLL = row(source, R.id.order_LL, "orderLL", rowClick);
    target.order_business = row(source, R.id.order_business, "order_business", rowClick);
    target.yueLL = row(source, R.id.yue_LL, "yueLL", rowClick);
    target.settingLL = row(source, R.id.setting_LL, "settingLL", rowClick);
    target.llMyGame = row(source, R.id.ll_my_game, "llMyGame", rowClick);
    target.llJoinGame = row(source, R.id.ll_join_game, "llJoinGame", rowClick);
    target.llMyGroup = row(source, R.id.ll_my_group, "llMyGroup", rowClick);
    target.llAfterSold = row(source, R.id.ll_after_sold, "llAfterSold", rowClick);
    target.llMyAddress = row(source, R.id.ll_my_address, "llMyAddress", rowClick);
    target.llMyCollect = row(source, R.id.ll_my_collect, "llMyCollect", rowClick);
    target.llFeedbackHelp = row(source, R.id.ll_feedback_help, "llFeedbackHelp", rowClick);
    // video_LL has no field, only the click.
    click(source, R.id.video_LL, "method 'onViewClicked'", rowClick);
    // The manager row needs its own listener because it calls the no-argument onManagerClicked
    // rather than the shared handler that takes a View.
    target.llGameManager = Utils.castView(click(source, R.id.ll_game_manager, "field 'llGameManager' and method 'onManagerClicked'",
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onManagerClicked();
          }
        }), R.id.ll_game_manager, "field 'llGameManager'", LinearLayout.class);
    // The points row calls the no-argument onViewClicked overload, so it cannot share rowClick,
    // which calls the overload taking a View.
    target.rlPoints = Utils.castView(click(source, R.id.rl_points, "field 'rlPoints' and method 'onViewClicked'",
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked();
          }
        }), R.id.rl_points, "field 'rlPoints'", RelativeLayout.class);
  }

  /**
   * Finds a required view, gives it the listener and keeps it for unbind.
   */
  private View click(View source, int id, String who, View.OnClickListener listener) {
    // The who text goes into the lookup's error message, naming the field or method that needed
    // this id.
    View view = Utils.findRequiredView(source, id, who);
    view.setOnClickListener(listener);
    clickViews.add(view);
    return view;
  }

  /**
   * Builds both error texts from the field name, e.g. "centerLL" gives "field 'centerLL' and
   * method 'onViewClicked'" for the lookup and "field 'centerLL'" for the cast.
   */
  private LinearLayout row(View source, int id, String field, View.OnClickListener listener) {
    View view = click(source, id, "field '" + field + "' and method 'onViewClicked'", listener);
    return Utils.castView(view, id, "field '" + field + "'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no reference to these views
    // after unbind.
    target.nameMy = null;
    target.tvScore = null;
    target.tvFansNum = null;
    target.tvWatchNum = null;
    target.tvMessageNum = null;
    target.centerMyAvater = null;
    target.igVauth = null;
    target.igScore = null;
    target.igMessage = null;
    target.centerLL = null;
    target.orderLL = null;
    target.order_business = null;
    target.yueLL = null;
    target.settingLL = null;
    target.llMyGame = null;
    target.llJoinGame = null;
    target.llMyGroup = null;
    target.llAfterSold = null;
    target.llMyAddress = null;
    target.llMyCollect = null;
    target.llFeedbackHelp = null;
    target.llGameManager = null;
    target.rlPoints = null;

    // Dropping the listeners stops the views holding the fragment after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
