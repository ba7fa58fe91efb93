/*
 * Connects InviteMemberActivity to its layout. The constructor looks up the QR image view and the
 * share and tutorial views by id and routes clicks on both to onViewClicked, and unbind reverses
 * all of it.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class InviteMemberActivity_ViewBinding implements Unbinder {
    private InviteMemberActivity target;

    private View viewBtShare;
    private View viewTvTeach;

    @UiThread
    public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
        this.target = target;

        View view;
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'qrCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_share, "method 'onViewClicked'");
        viewBtShare = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_teach, "method 'onViewClicked'");
        viewTvTeach = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteMemberActivity target = this.target;
        // A second unbind throws because target has already been nulled; listeners are removed and
        // references dropped so the views no longer hold the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCode = null;

        viewBtShare.setOnClickListener(null);
        viewBtShare = null;
        viewTvTeach.setOnClickListener(null);
        viewTvTeach = null;
    }
}
