/*
 * Builds a dialog's views in code, appending each piece to one vertical layout, so the order of
 * the add calls is the order on screen. The public constructor makes a list of plain strings
 * reported through onDialogItemClick; Builder makes either style from actions or from a message.
 * Both paths share the private constructor, which sizes and places the window according to the
 * style. Every tappable view comes from makeRow, and the title and cancel views are remembered so
 * setNotitleAndCancel can hide them later.
 */
package com.torrato.quDancing.ui.mine.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice dialog built in code. The list style slides up from the bottom with one row per action
 * (or item) and a cancel row; the alert style is a centred message with cancel and confirm
 * buttons. Tapping a row or a button closes the dialog and then reports the tap.
 */
public class ListDialog extends Dialog {

    /**
     * Chooses the window placement in the private constructor and the body that Builder.create
     * adds.
     */
    public enum DialogStyle {
        LIST, ALERT
    }

    /** Told which item of the constructor's array was tapped. */
    public interface onDialogItemClick {
        /**
         * position is the index into the items array, and item is the string at that index.
         */
        void onItemClick(int position, String item);
    }

    /** One row of the list: its text and what a tap does. */
    public static class ListDialogAction {
        final String text;
        final View.OnClickListener listener;

        public ListDialogAction(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE2E2E2;

    /**
     * The dialog's whole content; every title, row, divider and button is appended to it.
     */
    private final LinearLayout content;
    private TextView titleView;
    private View cancelView;
    /**
     * Read at tap time, so it may be set after construction; while it is null, a tap only closes
     * the dialog.
     */
    private onDialogItemClick itemClick;

    /**
     * A list dialog with a title and plain text items, reported through setOnDialogItemClick.
     */
    public ListDialog(Context context, String title, String[] items) {
        this(context, DialogStyle.LIST);
        addTitle(title);
        // items must be non-null; an empty array gives only the title and the cancel row.
        for (int i = 0; i < items.length; i++) {
            // Final copies let each row's listener report its own index and text.
            final int position = i;
            final String item = items[i];
            addRow(item, TEXT_COLOR, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position, item);
                    }
                }
            });
        }
        // A cancel row with no listener only closes the dialog.
        addCancelRow(null);
    }

    private ListDialog(Context context, DialogStyle style) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog background, so only the white content layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (style == DialogStyle.LIST) {
                // List style is pinned to the bottom and spans the full width.
                window.setGravity(Gravity.BOTTOM);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Alert style is centred at four fifths of the screen width; for example, 1080 px
                // gives 864 px.
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            }
            window.setAttributes(lp);
        }
    }

    public void setOnDialogItemClick(onDialogItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Hides the title and the cancel row (for lists whose actions include their own cancel).
     */
    public void setNotitleAndCancel() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, 16 dp at density 3 gives 48 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private void addTitle(String title) {
        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(0xFF999999);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(16), dp(12), dp(16), dp(12));
        // The title view is always added, even when hidden, so the first row added after it gets a
        // divider above it.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        content.addView(titleView);
    }

    private TextView makeRow(String text, int color, final View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(16), dp(14), dp(16), dp(14));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, and only then is the listener, if any, called.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return row;
    }

    private void addLine(ViewGroup parent, int width, int height) {
        View line = new View(getContext());
        line.setBackgroundColor(LINE_COLOR);
        parent.addView(line, new LinearLayout.LayoutParams(width, height));
    }

    private void addRow(String text, int color, View.OnClickListener listener) {
        // Dividers go only between children, never above the first one.
        if (content.getChildCount() > 0) {
            addLine(content, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        content.addView(makeRow(text, color, listener));
    }

    private void addCancelRow(View.OnClickListener listener) {
        LinearLayout cancel = new LinearLayout(getContext());
        cancel.setOrientation(LinearLayout.VERTICAL);
        // A 6 dp band in the line colour separates the cancel row from the rows above it.
        addLine(cancel, ViewGroup.LayoutParams.MATCH_PARENT, dp(6));
        cancel.addView(makeRow(getContext().getString(android.R.string.cancel), TEXT_COLOR, listener));
        // cancelView is the wrapper, so hiding it hides both the band and the cancel row.
        cancelView = cancel;
        content.addView(cancel);
    }

    private void addAlertBody(String message, View.OnClickListener cancel, View.OnClickListener confirm) {
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextColor(TEXT_COLOR);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(dp(20), dp(24), dp(20), dp(24));
        content.addView(messageView);
        addLine(content, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout buttons = new LinearLayout(getContext());
        // Cancel and confirm each get weight 1, so they split the width evenly, with a 1 px
        // vertical divider between them.
        buttons.addView(makeRow(getContext().getString(android.R.string.cancel), 0xFF999999, cancel),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addLine(buttons, 1, ViewGroup.LayoutParams.MATCH_PARENT);
        buttons.addView(makeRow(getContext().getString(android.R.string.ok), 0xFFE84E40, confirm),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
    }

    public static class Builder {
        private final Context context;
        private DialogStyle style = DialogStyle.LIST;
        private String title;
        private String message;
        private View.OnClickListener confirmClick;
        private View.OnClickListener cancelClick;
        private final List<ListDialogAction> actions = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialog(DialogStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmClick(View.OnClickListener confirmClick) {
            this.confirmClick = confirmClick;
            return this;
        }

        public Builder setCancelonClick(View.OnClickListener cancelClick) {
            this.cancelClick = cancelClick;
            return this;
        }

        public Builder addAction(ListDialogAction action) {
            actions.add(action);
            return this;
        }

        public ListDialog create() {
            // The title is added in both styles. ALERT ignores the actions, LIST ignores the
            // message and confirmClick, and cancelClick serves as the cancel button in ALERT or
            // the cancel row in LIST.
            ListDialog dialog = new ListDialog(context, style);
            dialog.addTitle(title);
            if (style == DialogStyle.ALERT) {
                dialog.addAlertBody(message, cancelClick, confirmClick);
            } else {
                for (ListDialogAction action : actions) {
                    dialog.addRow(action.text, TEXT_COLOR, action.listener);
                }
                dialog.addCancelRow(cancelClick);
            }
            return dialog;
        }
    }
}
