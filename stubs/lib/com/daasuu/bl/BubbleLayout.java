/* Stand-in for BubbleLayout (com.daasuu.bl, not served here): a frame drawn as a rounded speech bubble with
   a small arrow on its left edge; its children sit inside the bubble. */
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final float radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        // The attributes are ignored here, so the arrow side, arrow size, corner radius and colour
        // are fixed. The library reads these from its XML attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrow = 8 * density;
        radius = 8 * density;
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(2 * density, 0, 0, 0x33000000);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + (int) arrow, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(new RectF(arrow, 0, w, h), radius, radius, Path.Direction.CW);
        float mid = Math.min(h / 2f, radius + arrow * 2);
        path.moveTo(arrow, mid - arrow);
        path.lineTo(0, mid);
        path.lineTo(arrow, mid + arrow);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
