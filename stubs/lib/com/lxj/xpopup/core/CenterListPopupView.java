/* Stand-in for XPopup's centred list popup (com.lxj.xpopup, not served here): a title and one row per text,
   built in code; a tap on a row reports it and closes the popup. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends BasePopupView {

    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    @Override
    FrameLayout.LayoutParams contentLayoutParams() {
        int margin = dp(40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        return lp;
    }

    @Override
    protected int getMaxHeight() {
        return getResources().getDisplayMetrics().heightPixels * 7 / 10;
    }

    @Override
    protected void onCreate() {
        // Unlike XPopup, whose list popup inflates its own layout around a RecyclerView, this stub
        // builds the title and rows in code as plain TextViews inside a ScrollView.
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setClickable(true);
        if (title != null && title.length() > 0) {
            TextView head = row(title);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(head);
        }
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = row(data[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onSelect(position, data[position]);
                }
            });
            rows.addView(row);
        }
        scroll.addView(rows);
        box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(box);
    }

    private TextView row(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(14), dp(16), dp(14));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
