/*
 * Looks up SwitchLanguageActivity's six language radio buttons and their radio group under a root
 * view and stores them in its fields; unbind clears them again. No click listeners are set here,
 * because the activity attaches its own in onPostInject.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
  private SwitchLanguageActivity target;

  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view is not of
    // the requested type.
    target.cbLanguageCn = Utils.findRequiredViewAsType(source, R.id.cb_language_cn, "field 'cbLanguageCn'", RadioButton.class);
    target.cbLanguageEn = Utils.findRequiredViewAsType(source, R.id.cb_language_en, "field 'cbLanguageEn'", RadioButton.class);
    target.cbLanguageKo = Utils.findRequiredViewAsType(source, R.id.cb_language_ko, "field 'cbLanguageKo'", RadioButton.class);
    target.cbLanguageJa = Utils.findRequiredViewAsType(source, R.id.cb_language_ja, "field 'cbLanguageJa'", RadioButton.class);
    target.cbLanguageRu = Utils.findRequiredViewAsType(source, R.id.cb_language_ru, "field 'cbLanguageRu'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.cbLanguageTw = Utils.findRequiredViewAsType(source, R.id.cb_language_tw, "field 'cbLanguageTw'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SwitchLanguageActivity target = this.target;
    // A second unbind is an error; nulling target and every field drops the references to the
    // destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLanguageCn = null;
    target.cbLanguageEn = null;
    target.cbLanguageKo = null;
    target.cbLanguageJa = null;
    target.cbLanguageRu = null;
    target.radioGroup = null;
    target.cbLanguageTw = null;
  }
}
