/*
 * Connects GroupDetailActivity's layout to the activity. It finds seventeen detail and list views
 * by id, stores them in the activity's fields, and routes clicks on tv_add and tv_sure to
 * onViewClicked. The two clicked views are also kept here, so unbind can remove their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind call uses this to throw.
   */
  private GroupDetailActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewAdd;

  /**
   * tv_sure is clickable but has no field in the activity.
   */
  private View viewSure;

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Searches ids across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // or the view has the wrong type, so a layout mismatch fails at binding time rather than on
    // first use.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_title_en, "field 'tvTitleEn'", TextView.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvGameRule = Utils.findRequiredViewAsType(source, R.id.tv_game_rule, "field 'tvGameRule'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvSignFee = Utils.findRequiredViewAsType(source, R.id.tv_sign_fee, "field 'tvSignFee'", TextView.class);
    target.tvSelfMusic = Utils.findRequiredViewAsType(source, R.id.tv_self_music, "field 'tvSelfMusic'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvSignedGroup = Utils.findRequiredViewAsType(source, R.id.tv_signed_group, "field 'tvSignedGroup'", TextView.class);
    // The player list is bound as a RecyclerView; initView later sets its layout manager and
    // adapter.
    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
    // tv_add is both a field, whose visibility initData changes, and a click target.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewAdd = view;
    // The debouncing listener ignores a second quick tap until the main thread re-enables clicks,
    // so the picker is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the layout be collected even if the activity object lives
    // on.
    target.tvSort = null;
    target.tvTitle = null;
    target.tvTitleEn = null;
    target.tvGroupType = null;
    target.tvGameType = null;
    target.tvAge = null;
    target.tvStyle = null;
    target.tvType = null;
    target.tvGameRule = null;
    target.tvFee = null;
    target.tvGender = null;
    target.tvSignFee = null;
    target.tvSelfMusic = null;
    target.tvDetailName = null;
    target.tvSignedGroup = null;
    target.rvPlayer = null;
    target.tvAdd = null;

    // Listeners are removed before their views are released, so no click reaches the activity
    // afterwards.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
