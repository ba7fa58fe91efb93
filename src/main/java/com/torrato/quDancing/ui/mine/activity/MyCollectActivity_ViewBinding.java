/*
 * Binds the collection screen's back icon, tab indicator, editor text and pager from a root view
 * into the activity's fields. Clicks on the back icon go to onIgBackClicked and clicks on the
 * editor text go to onTvEditorClicked. Every lookup is required, so the layout must contain each
 * id before binding runs. unbind nulls the four fields, detaches both listeners and throws if the
 * binding was already cleared.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.widget.tabpagerindictor.TabPageIndicator;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Kept only to detach the back icon's listener in unbind.
   */
  private View view2131296832;

  /**
   * Kept only to detach the editor's listener in unbind.
   */
  private View view2131297834;

  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // listener; a view of the wrong type fails in castView, with the field name in the message.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onIgBackClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabPageIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onTvEditorClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    view2131297834 = view;
    // Debouncing stops a fast double tap from calling onTvEditorClicked twice, which would flip
    // isEdit on and straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvEditorClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    // The guard makes a second unbind fail at once instead of calling setOnClickListener on the
    // nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igBack = null;
    target.tabType = null;
    target.tvEditor = null;
    target.viewPager = null;

    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
  }
}
