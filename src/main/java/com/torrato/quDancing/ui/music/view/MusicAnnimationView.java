/*
 * Draws a static row of five filled bars in the accent color, vertically centred, with heights of
 * 35, 85, 135, 85 and 35 px so the middle bar is tallest. Positions are fixed pixel offsets from
 * the left edge, and only the vertical centre depends on the measured height; setDoAnnimation only
 * stores a flag.
 */
package com.torrato.quDancing.ui.music.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrato.quDancing.R;

import java.util.Timer;

public class MusicAnnimationView extends View {

    private Paint paintS;

    private int mWidth;
    private int mHeight;

    /**
     * Bar width and the gap before each bar, in pixels: bar k starts at (k-1)*8 + k*20, giving 20,
     * 48, 76, 104 and 132, and the last bar ends at 140.
     */
    private int lineWidth = 8;

    private int lineHeight = 35;
    private int lineHeight1 = 85;
    private int lineHeight2 = 135;

    private int distance = 20;

    private boolean doAnnimation = false;

    private RectF rect1;

    public MusicAnnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public MusicAnnimationView(Context context) {
        super(context);
        initView();
    }

    public MusicAnnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paintS = new Paint();
        paintS.setColor(getResources().getColor(R.color.colorAccent));
        paintS.setStyle(Paint.Style.FILL);
        paintS.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private ValueAnimator anim;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Spec sizes are used directly; under wrap_content they are the space the parent offers,
        // not a size this view computes.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left1 = distance;
        // Integer division halves each height: 35/2 is 17, so with mHeight 200 the first bar spans
        // 83 to 117 and is 34 px tall.
        float top1 = mHeight / 2 - lineHeight/2;
        float right1 = lineWidth + distance;
        float bottom1 = mHeight/2 + lineHeight/2;
        rect1 = new RectF(left1, top1, right1, bottom1);


        float left2 = lineWidth + distance * 2;
        float top2 = mHeight / 2 - lineHeight1/2;
        float right2 = 2*lineWidth + distance * 2;
        float bottom2 = mHeight/2 + lineHeight1/2;
        RectF rect2 = new RectF(left2, top2, right2, bottom2);

        float left3 = 2 * lineWidth + distance * 3;
        float top3 = mHeight / 2 - lineHeight2/2;
        float right3 = 3*lineWidth + distance * 3;
        float bottom3 = mHeight/2 + lineHeight2/2;
        RectF rect3 = new RectF(left3, top3, right3, bottom3);

        float left4 = 3 * lineWidth + distance * 4;
        float top4 = mHeight / 2 - lineHeight1/2;
        float right4 = 4*lineWidth + distance * 4;
        float bottom4 = mHeight/2 + lineHeight1/2;
        RectF rect4 = new RectF(left4, top4, right4, bottom4);

        float left5 = 4 * lineWidth + distance * 5;
        float top5 = mHeight / 2 - lineHeight/2;
        float right5 = 5*lineWidth + distance * 5;
        float bottom5 = mHeight/2 + lineHeight/2;
        RectF rect5 = new RectF(left5, top5, right5, bottom5);
        canvas.drawRect(rect1, paintS);
        canvas.drawRect(rect2, paintS);
        canvas.drawRect(rect3, paintS);
        canvas.drawRect(rect4, paintS);
        canvas.drawRect(rect5, paintS);

    }

    Timer mTimer;

    /**
     * Only the field changes; no redraw is requested.
     */
    public void setDoAnnimation(boolean doAnnimation) {
        this.doAnnimation = doAnnimation;
    }
}
