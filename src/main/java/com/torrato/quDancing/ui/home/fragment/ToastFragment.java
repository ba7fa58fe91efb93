/*
 * Shows a dialog with the message body from the hosting MessageActivity's messageModel and an OK
 * button that dismisses it. The window has a transparent background, is anchored to the bottom and
 * is sized to match its parent, and a touch outside it also closes the dialog.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.activity.MessageActivity;

public class ToastFragment extends DialogFragment {
    private Dialog dialog;
    private TextView tvToast;
    private TextView tvOk;

    private MessageActivity messageActivity;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be a MessageActivity; any other activity makes this cast throw
        // ClassCastException.
        messageActivity = (MessageActivity) getActivity();
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_toast);
        dialog.setCanceledOnTouchOutside(true);

        Window win = dialog.getWindow();

        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = win.getAttributes();

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        tvToast = (TextView) dialog.findViewById(R.id.tv_toast);
        // With no messageModel, the text view keeps whatever text the layout gives it.
        if (messageActivity != null && messageActivity.messageModel != null)
            tvToast.setText(messageActivity.messageModel.message_body);
        tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
