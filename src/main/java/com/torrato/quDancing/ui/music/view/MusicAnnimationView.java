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

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // RectF takes (left, top, right, bottom). Here topN holds the bar's left x, bottomN its
        // top y, rightN its right x and leftN its bottom y.
        float top1 = distance;
        // mHeight and the heights are ints, so halves truncate. A 35 px bar with mHeight 200 spans
        // 100-17 to 100+17, which is 34 px.
        float bottom1 = mHeight / 2 - lineHeight/2;
        // Bar n spans x from (n-1)*8 + n*20 to n*28, giving 20-28, 48-56, 76-84, 104-112 and
        // 132-140. That makes 8 px bars with 20 px gaps.
        float right1 = lineWidth + distance;
        float left1 = mHeight/2 + lineHeight/2;
        rect1 = new RectF(top1, bottom1, right1, left1);


        float top2 = lineWidth + distance * 2;
        float bottom2 = mHeight / 2 - lineHeight1/2;
        float right2 = 2*lineWidth + distance * 2;
        float left2 = mHeight/2 + lineHeight1/2;
        RectF rect2 = new RectF(top2, bottom2, right2, left2);

        float top3 = 2 * lineWidth + distance * 3;
        // The middle bar is the tallest at 135, and the heights mirror around it: 35, 85, 135, 85,
        // 35.
        float bottom3 = mHeight / 2 - lineHeight2/2;
        float right3 = 3*lineWidth + distance * 3;
        float left3 = mHeight/2 + lineHeight2/2;
        RectF rect3 = new RectF(top3, bottom3, right3, left3);

        float top4 = 3 * lineWidth + distance * 4;
        float bottom4 = mHeight / 2 - lineHeight1/2;
        float right4 = 4*lineWidth + distance * 4;
        float left4 = mHeight/2 + lineHeight1/2;
        RectF rect4 = new RectF(top4, bottom4, right4, left4);

        float top5 = 4 * lineWidth + distance * 5;
        float bottom5 = mHeight / 2 - lineHeight/2;
        float right5 = 5*lineWidth + distance * 5;
        float left5 = mHeight/2 + lineHeight/2;
        RectF rect5 = new RectF(top5, bottom5, right5, left5);
        canvas.drawRect(rect1, paintS);
        canvas.drawRect(rect2, paintS);
        canvas.drawRect(rect3, paintS);
        canvas.drawRect(rect4, paintS);
        canvas.drawRect(rect5, paintS);

    }

    Timer mTimer;

    public void setDoAnnimation(boolean doAnnimation) {
        this.doAnnimation = doAnnimation;
    }
}
