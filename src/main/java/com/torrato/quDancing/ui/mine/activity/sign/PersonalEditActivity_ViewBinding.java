/*
 * Connects PersonalEditActivity's nine text fields and its edit button to views in its layout
 * through ButterKnife's Utils lookups. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. Clicks on the edit view pass
 * through a DebouncingOnClickListener, which suppresses rapid repeats, before reaching
 * onViewClicked. unbind() undoes all of it and can run once only, because a second call finds
 * target already null and throws.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PersonalEditActivity_ViewBinding implements Unbinder {
  private PersonalEditActivity target;

  public PersonalEditActivity_ViewBinding(PersonalEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalEditActivity_ViewBinding(final PersonalEditActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view is not a TextView, so a layout mismatch shows up at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'nation'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'code'", TextView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'leader'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'grade'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'city'", TextView.class);
    target.custodian = Utils.findRequiredViewAsType(source, R.id.tv_custodian, "field 'custodian'", TextView.class);
    target.relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'relation'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    // Kept in tvEdit only so unbind() can remove its listener later.
    View viewRequiredView = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    tvEdit = viewRequiredView;
    viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.nation = null;
    target.code = null;
    target.leader = null;
    target.grade = null;
    target.city = null;
    target.custodian = null;
    target.relation = null;
    target.phone = null;

    tvEdit.setOnClickListener(null);
    tvEdit = null;
  }

  private View tvEdit;
}
