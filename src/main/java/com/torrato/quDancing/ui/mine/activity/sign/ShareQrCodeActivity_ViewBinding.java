/*
 * Attaches a debounced click listener to the ig_member view, which forwards to
 * ShareQrCodeActivity.onViewClicked, and detaches it in unbind(). The lookup searches the window
 * decor view unless another root is passed. unbind() throws if it is called a second time.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShareQrCodeActivity_ViewBinding implements Unbinder {
  private ShareQrCodeActivity target;

  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareQrCodeActivity_ViewBinding(final ShareQrCodeActivity target, View source) {
    this.target = target;

    View viewRequiredView = Utils.findRequiredView(source, R.id.ig_member, "method 'onViewClicked'");
    // Held in igMember so that unbind() can clear its listener.
    igMember = viewRequiredView;
    viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    igMember.setOnClickListener(null);
    igMember = null;
  }

  private View igMember;
}
