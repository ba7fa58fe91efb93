/*
 * Builds a horizontal row of twelve dot images at construction, each 7 dp square and grouped in
 * fours: dots 0, 4 and 8 get a 5 dp left margin, and the rest get 2 dp.
 */
package com.torrato.quDancing.ui.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrato.quDancing.R;

import foundation.util.DpUtil;

/*播放黑色的点*/

public class PointView extends LinearLayout {

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Two parameter objects, one per margin width, are shared by every dot added below.
        LinearLayout.LayoutParams cutParams = new LinearLayout.LayoutParams(DpUtil.dip2px(7f), DpUtil.dip2px(7f));
        cutParams.setMargins(DpUtil.dip2px(2f), 0, 0, 0);
        LinearLayout.LayoutParams longParams = new LinearLayout.LayoutParams(DpUtil.dip2px(7f), DpUtil.dip2px(7f));
        longParams.setMargins(DpUtil.dip2px(5f), 0, 0, 0);
        for (int i = 0; i < 12; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.point);
            // i % 4 is 0 for i = 0, 4 and 8, the dots that start each group of four.
            if (i % 4 == 0) {
                addView(imageView, longParams);
            } else {
                addView(imageView, cutParams);
            }
        }
    }
}
