/*
 * A LinearLayout built from an inflated layout whose hand image and text view are handed out by
 * getters. It consumes every touch, and on move and lift it scrolls the hand image's content by
 * the finger's raw screen coordinates.
 */
package com.torrato.quDancing.ui.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;

/**
 * Every constructor inflates the layout, so the getters return its views.
 */
public class AdjustView extends LinearLayout {
    private LinearLayout contaner;
    private ImageView hand;
    private TextView tv_content;

    public AdjustView(Context context) {
        this(context, null);
    }

    public AdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, and the
        // findViewById lookups below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.changenumberlayout, this);
        contaner = (LinearLayout) this.findViewById(R.id.contaner);
        hand = (ImageView) this.findViewById(R.id.hand);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private float x;
    private float y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only records the point; the image first moves on the next move event.
                x = event.getRawX();
                y = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getRawX();
                y = event.getRawY();
                // scrollTo shifts what the image draws, not the view itself, so larger coordinates
                // push the picture further left and up.
                hand.scrollTo((int) x, (int) y);
                break;
            case MotionEvent.ACTION_UP:
                hand.scrollTo((int) x, (int) y);
                break;
        }
        // Returning true keeps the move and lift events of the gesture coming to this view.
        return true;
    }

    public TextView getContentTextView() {
        return tv_content;
    }

    public ImageView gethandview() {
        return hand;
    }
}
