/*
 * Binds DownloadRecordActivity's list, label and editing views, and attaches debounced click
 * listeners to four views. rl_checked_all, btn_delete and btn_download all call
 * onViewClicked(View) with the clicked view, so that one handler tells them apart. ll_play calls
 * the no-argument onViewClicked and is not stored in any field of the target. unbind nulls the
 * nine target fields and detaches all four listeners.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.torrato.quDancing.R;

public class DownloadRecordActivity_ViewBinding implements Unbinder {
  private DownloadRecordActivity target;

  /**
   * In order these hold rl_checked_all, btn_delete, btn_download and ll_play, the views whose
   * listeners unbind must remove.
   */
  private View view2131297382;

  private View view2131296413;

  private View view2131296414;

  private View view2131297136;

  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target) {
    // Uses the whole activity window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadRecordActivity_ViewBinding(final DownloadRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
    target.rlMusicList = Utils.findRequiredViewAsType(source, R.id.rl_music_list, "field 'rlMusicList'", RecyclerView.class);
    target.musicListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.music_list_swipe_layout, "field 'musicListSwipeLayout'", SwipeRefreshLayout.class);
    // rvCollectClass is bound as a LabelsView; the lookup throws if the view at rv_collect_class
    // has any other type.
    target.rvCollectClass = Utils.findRequiredViewAsType(source, R.id.rv_collect_class, "field 'rvCollectClass'", LabelsView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
    // The quoted text names the field and handler used in the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onViewClicked'");
    target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which the shared handler needs to tell this click from delete
        // and download.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the handler is named, because ll_play has no matching field in the target; it is held
    // only in view2131297136.
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onViewClicked'");
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, separate from the View-taking handler used by the three
        // views above.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadRecordActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the nine fields bound in the constructor; ll_play was never assigned to the target,
    // so it has nothing to clear.
    target.tvMusicNum = null;
    target.rlMusicList = null;
    target.musicListSwipeLayout = null;
    target.rvCollectClass = null;
    target.rlEdit = null;
    target.igAllCheck = null;
    target.rlCheckedAll = null;
    target.btnDelete = null;
    target.btnDownload = null;

    // Detach listeners so none of the four views can call back into the activity after unbind.
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
  }
}
