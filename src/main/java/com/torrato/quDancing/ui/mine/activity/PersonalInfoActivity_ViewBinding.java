/*
 * Binds PersonalInfoActivity's views by id, wires a click on the avatar to onViewClicked, and
 * undoes both in unbind. The avatar view is looked up and cast in two steps so it can be kept in
 * igHeadView, which lets its listener be removed later. Every other field uses
 * findRequiredViewAsType, which fails on a missing or mistyped view.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View igHeadView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ig_head, "field 'igHead' and method 'onViewClicked'");
    target.igHead = Utils.castView(view, R.id.ig_head, "field 'igHead'", ImageView.class);
    igHeadView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.igAuth = Utils.findRequiredViewAsType(source, R.id.ig_auth, "field 'igAuth'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all of the activity's view fields are null, so code that touches them must not
    // run after unbind.
    target.igHead = null;
    target.igAuth = null;
    target.rlHead = null;
    target.tvAuthName = null;
    target.tvMale = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvArea = null;
    target.tvSign = null;
    target.tvName = null;
    target.llAuth = null;
    target.tvStar = null;
    target.tvBirth = null;

    // The listener holds the activity through the captured target, so it is removed before
    // igHeadView is dropped.
    igHeadView.setOnClickListener(null);
    igHeadView = null;
  }
}
