/*
 * Draws a fixed-size dial around its centre. Two thin rings and a filled white disc are always
 * drawn; while show is set, it also draws an arc swept from the top, a faint full ring outside it
 * and a start line. Ring radii and stroke widths are derived in dp once at construction and turned
 * into pixels when measuring and drawing. changeSpeed and changeAngle set passAngle, clamped to
 * plus or minus 180 degrees, which the arc draws, and each starts a one-second animation of
 * currentAngle; resetSpeed empties the arc.
 */
package com.torrato.quDancing.ui.music.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torrato.quDancing.R;

public class ClockView extends View {

    private Paint arcPaint;
    private Paint arcPaint0;
    private Paint centerPaint1;
    private Paint centerPaint2;
    private Paint centerPaint3;
    private Paint startPoint;

    private RectF mRect;
    private RectF mRect0;
    private RectF mRect1;
    private RectF mRect2;
    private RectF mRect3;
    // view 的宽高
    private int mWidth = 190;
    private int mHeight = 190;

    private int radius;
    private int radius0;
    private int radius1;
    private int radius2;
    /**
     * Outer edge, in dp, of the swept arc; initAttrs derives the arc's stroke width from it.
     */
    private int pointRadius = 80;
    // 外弧
    private int strokeWidth = 48;
    // 刻度线
    private int strokeWidth0 = 10;
    // 大圆
    private int strokeWidth1 = 4;
    // 小圆
    private int strokeWidth2 = 4;
    // 实心圆
    private int radius3 = 20;

    // 弧的起始角度，也就是圆心正上方
    private int startAngle = 270;
    // 扫过的角度
    private float passAngle = 0;
    private float currentAngle = 270;

    // 起点白线或者刻度 传递过来之后开始显示
    private boolean show = false;

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the rings outward from the centre disc, in dp: radius2 = 20 + 2 = 22, radius1 = 22 +
     * 2 + 2 = 26, strokeWidth = 80 - 28 = 52, radius = 26 + 2 + 26 = 54 and radius0 = 54 + 26 + 5
     * = 85. The tick ring's outer edge therefore sits at 90 dp, inside the 95 dp half-width.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        radius2 = radius3 + strokeWidth2 / 2;
        radius1 = radius2 + strokeWidth1 / 2 + strokeWidth2 / 2;
        strokeWidth = pointRadius - (radius1 + strokeWidth1 / 2);
        radius = radius1 + strokeWidth1 / 2 + strokeWidth / 2;
        radius0 = radius + strokeWidth / 2 + strokeWidth0 / 2;

    }

    private void initPaint() {
        // 抗锯齿
        // 弧线
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dp2px(strokeWidth));

        arcPaint0 = new Paint();
        arcPaint0.setAntiAlias(true);
        arcPaint0.setStyle(Paint.Style.STROKE);
        arcPaint0.setStrokeWidth(dp2px(strokeWidth0));

        centerPaint1 = new Paint();
        centerPaint1.setAntiAlias(true);
        centerPaint1.setStyle(Paint.Style.STROKE);
        centerPaint1.setStrokeWidth(dp2px(strokeWidth1));

        centerPaint2 = new Paint();
        centerPaint2.setAntiAlias(true);
        centerPaint2.setStyle(Paint.Style.STROKE);
        centerPaint2.setStrokeWidth(dp2px(strokeWidth2));

        centerPaint3 = new Paint();
        centerPaint3.setAntiAlias(true);
        centerPaint3.setStyle(Paint.Style.FILL);

        startPoint = new Paint();
        startPoint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(dp2px(mWidth), dp2px(mHeight));

        // 外圆弧
        int mradius = dp2px(radius);
        // Bounds are centred on the origin because onDraw first moves the origin to the view's
        // centre.
        mRect = new RectF(-mradius, -mradius, mradius, mradius);

        // 刻度
        int mradius0 = dp2px(radius0);
        mRect0 = new RectF(-mradius0, -mradius0, mradius0, mradius0);

        // 大圆圆圈
        int mradius1 = dp2px(radius1);
        mRect1 = new RectF(-mradius1, -mradius1, mradius1, mradius1);

        // 小圆圆圈
        int mradius2 = dp2px(radius2);
        mRect2 = new RectF(-mradius2, -mradius2, mradius2, mradius2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 平移Canvas
        canvas.translate(getMeasuredWidth() / 2, getMeasuredWidth() / 2);
        if (show) {
            //画扫过的弧
            arcPaint.setColor(getResources().getColor(R.color.primary_color));
            // Alpha is set after the color because setColor also replaces the alpha.
            arcPaint.setAlpha(150);
            // A positive passAngle sweeps clockwise from the top and a negative one
            // counter-clockwise, up to half a turn either way.
            canvas.drawArc(mRect, startAngle, passAngle, false, arcPaint);

            //画圆环
            arcPaint0.setColor(getResources().getColor(R.color.primary_color2));
            arcPaint0.setAlpha(51);
            canvas.drawArc(mRect0, startAngle, 360, false, arcPaint0);

            //画起始点
            startPoint.setColor(getResources().getColor(R.color.primary_color));
            startPoint.setStrokeWidth(2f);
            // Draws a line straight up from the outer edge of the large circle at 28 dp to the
            // outer edge of the arc at 80 dp.
            canvas.drawLine(0, -dp2px(radius1 + strokeWidth1/2), 0, -dp2px(radius + strokeWidth/2), startPoint);
        }
        //画个圈
        centerPaint1.setColor(getResources().getColor(R.color.primary_color2));
        canvas.drawArc(mRect1, startAngle, 360, false, centerPaint1);
        //画个圈
        centerPaint2.setColor(getResources().getColor(R.color.colorAccent1));
        centerPaint2.setAlpha(151);
        canvas.drawArc(mRect2, startAngle, 360, false, centerPaint2);
        //画中心实心圆
        centerPaint3.setColor(getResources().getColor(R.color.white));
        centerPaint3.setAlpha(204);
        canvas.drawCircle(0, 0, dp2px(radius3), centerPaint3);
    }

    //改变角度 实时指针
    public void changeAngle(float newAngle) {
        // Adds to the current sweep before clamping: 170 plus 30 gives 200, which is held at 180.
        passAngle += newAngle;
        if (passAngle > 180) {
            passAngle = 180;

        }
        if (passAngle < -180) {
            passAngle = -180;

        }
        // The arc redraws from passAngle, while this animation moves currentAngle from its value
        // toward newAngle, redrawing each frame.
        ValueAnimator anim = ValueAnimator.ofFloat(currentAngle, newAngle);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float tempNewAngle = Float.valueOf(valueAnimator.getAnimatedValue().toString());
                // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235 and comes back
                // as 12.35.
                currentAngle = (float) (Math.round(tempNewAngle * 100)) / 100;
                invalidate();
            }
        });
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(1000);
        anim.start();
    }

    //改变角度 实时指针
    public void changeSpeed(float newPassAngle) {
        // Takes a fraction of a turn: 0.25 gives 90 degrees, and 0.6 gives 216, which is held at
        // 180.
        passAngle = newPassAngle * 360;
        if (passAngle > 180) {
            passAngle = 180;

        }
        if (passAngle < -180) {
            passAngle = -180;

        }
        ValueAnimator anim = ValueAnimator.ofFloat(currentAngle, passAngle);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float tempNewAngle = Float.valueOf(valueAnimator.getAnimatedValue().toString());
                currentAngle = (float) (Math.round(tempNewAngle * 100)) / 100;
                invalidate();
            }
        });
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(1000);
        anim.start();
    }

    //停止拖动 重置成0
    public void resetSpeed() {
        // Empties the arc at once, without animation.
        passAngle = 0;
        invalidate();
    }

    // 开始传递速度 调整实心圆颜色 刻度线出来
    public void setShow(boolean newShow) {
        // /画中心实心圆 开始拖动 变色 旋转 刻度线出来
        show = newShow;
        invalidate();
    }

    public void setEvent(MotionEvent event) {
        // Forwards the event to View's own touch handling, since this class does not override
        // onTouchEvent.
        onTouchEvent(event);
    }

    protected int dp2px(int dp) {
        // Uses the system display metrics rather than the view's context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
