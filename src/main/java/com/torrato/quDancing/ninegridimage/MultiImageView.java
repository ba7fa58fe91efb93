/*
 * Lays out up to nine image children in a grid of square cells sized from the width alone. setList
 * replaces the children and starts a Glide load for each. columns and cellSize derive the grid
 * from the child count. onMeasure sizes each cell and the total height, and onLayout places the
 * cells row by row with a 4dp gap between cells and rows. A tap goes to the listener with the
 * child's index.
 */
package com.torrato.quDancing.ninegridimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Up to nine pictures in a grid: three columns of square cells, two columns for exactly four
 * pictures, and a single larger cell for one. A tap reports the tapped picture's position.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int MAX = 9;
    private final int gap;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the first nine URLs of the list.
     */
    public void setList(List<String> urls) {
        // Clearing first makes each call replace the grid; a null or empty list leaves it empty,
        // and it then measures at zero height.
        removeAllViews();
        int count = urls == null ? 0 : Math.min(urls.size(), MAX);
        for (int i = 0; i < count; i++) {
            // A final copy is needed for the anonymous listener to capture this index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).placeholder(new ColorDrawable(0xFFEEEEEE)).centerCrop().into(imageView);
        }
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    /** Cell side: a third of the width (two thirds for a single picture). */
    private int cellSize(int width) {
        // Example with width 320 and gap 8: third = (320 - 16) / 3 = 101, and a single picture
        // gets 101 * 2 + 8 = 210, spanning two columns.
        int third = (width - 2 * gap) / 3;
        return getChildCount() == 1 ? third * 2 + gap : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0 || width == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        // Ceiling division: five pictures in three columns give (5 + 2) / 3 = 2 rows, so the
        // height is 2 * 101 + 8 = 210 at the example width.
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 of three columns sits in column 1, row 1: left = top = 101 + 8 = 109.
            int left = i % columns * (cell + gap);
            int top = i / columns * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
