/* Part of the stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a picker's frame, built
   in code: a title bar with cancel and confirm above a row of wheels (the framework's NumberPicker), shown at
   the bottom over the activity's window or, in dialog mode, in a Dialog. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected final PickerStyle style;
    private final FrameLayout root;
    private final LinearLayout container;
    private final LinearLayout wheels;
    private Dialog dialog;

    BasePickerView(Context context, PickerStyle style) {
        this.context = context;
        this.style = style;
        root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(style.titleBgColor);
        TextView cancel = button("取消", style.cancelColor);
        final TextView submit = button("确定", style.submitColor);
        titleBar.addView(cancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        container.addView(titleBar);
        // NumberPicker's own dividers cannot be recoloured on older Androids; the divider colour goes here.
        View line = new View(context);
        line.setBackgroundColor(style.dividerColor);
        container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels = new LinearLayout(context);
        wheels.setBackgroundColor(style.bgColor);
        wheels.setGravity(Gravity.CENTER);
        container.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, style.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        root.addView(container, lp);
        if (style.dialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            root.setBackgroundColor(style.outsideColor);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The confirm button was tapped: report the wheels' choice. */
    protected abstract void onSubmit(View v);

    /** Adds a wheel to the row, with an optional fixed label after it. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && label.length() > 0) {
            TextView text = new TextView(context);
            text.setText(label);
            wheels.addView(text);
        }
        return wheel;
    }

    /** Gives a wheel these texts (a single blank one when empty) and selects index, kept in range. */
    protected static void setValues(NumberPicker wheel, String[] values, int index) {
        boolean empty = values.length == 0;
        if (empty) values = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        wheel.setEnabled(!empty);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null) {
            decorView().addView(root, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** The Dialog the picker shows in; null unless built with isDialog(true). */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's own box (title bar and wheels); its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    private ViewGroup decorView() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (ViewGroup) ((Activity) c).getWindow().getDecorView();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        return view;
    }
}
