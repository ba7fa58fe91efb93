/*
 * Fills MusicUploadActivity's four view fields from its layout and routes taps on the copy button
 * to onViewClicked, then reverses both in unbind. Every lookup is required, so a missing id or a
 * view of the wrong type makes binding throw an exception that names the field.
 */
package com.torrato.quDancing.ui.music.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MusicUploadActivity_ViewBinding implements Unbinder {
    private MusicUploadActivity target;

    /**
     * The copy button, kept only so unbind can remove its listener.
     */
    private View view2131296411;

    public MusicUploadActivity_ViewBinding(MusicUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MusicUploadActivity_ViewBinding(final MusicUploadActivity target, View source) {
        this.target = target;

        View view;
        target.igMac = Utils.findRequiredViewAsType(source, R.id.ig_mac, "field 'igMac'", ImageView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
        view2131296411 = view;
        // A debouncing listener, so repeated rapid taps trigger one copy rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MusicUploadActivity target = this.target;
        // A repeat unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igMac = null;
        target.tvPrompt = null;
        target.tvUrl = null;
        target.btnCopy = null;

        // The removed listener captured the activity; dropping it breaks the button's reference
        // back to it.
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
    }
}
