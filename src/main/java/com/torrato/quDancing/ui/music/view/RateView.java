/*
 * A vertical slider that picks a playback rate from 0.5 to 1.5 by dragging. The whole area is
 * filled with the quick color, and a slow-colored bar is drawn from the top down to touchPosition.
 * The height left below the bar gives the rate as 0.5 + (height - touchPosition) / height. Touch
 * events move touchPosition by the vertical drag delta and trigger a redraw. Each onDraw reports a
 * rate to the listener, and lifting the finger calls adjustComplete. setRate and reset place the
 * bar from code; until a position is set, the stored "rate" preference decides where the bar sits.
 */
package com.torrato.quDancing.ui.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrato.quDancing.R;

import foundation.util.PreferencesUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RateView extends View {
    private Paint slowPaint;
    private Paint quickPaint;
    private Path slowPath;

    private int width;
    private int height;

    private RectF rectAll;
    private boolean isRateView = false;

    private float startRate = 1.0f;
    private int cornerRadius = 20;
    /**
     * Radii for Path.addRoundRect, as x/y pairs clockwise from top-left, so the slow bar rounds
     * only its top corners and its bottom edge stays square.
     */
    private float slowRids[] = {20, 20, 20, 20, 0, 0, 0, 0};
    private float quickRids[] = {0, 0, 0, 0, 20, 20, 20, 20};
    /**
     * Locale.US keeps the decimal separator a dot so Float.valueOf can parse the result, and
     * "#0.00" rounds to two places, e.g. 1.237 becomes "1.24".
     */
    private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    private Context mContext;

    private float touchPosition = 0.0f;
    /**
     * Becomes true the first time onDraw takes touchPosition as given; until then a position of
     * exactly 0 means unset.
     */
    private boolean positionKnown = false;

    private float oldTouchPosition = 0.0f;
    private float newTouchPosition = 0.0f;
    private RateChangeListener changeListener;

    public RateView(Context context) {
        this(context, null);
    }

    public RateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initPaint();
        getAttrs(context, attrs);
    }

    private void initPaint() {
        slowPaint = new Paint();
        slowPaint.setColor(getResources().getColor(R.color.slow_rate_color));
        slowPaint.setStyle(Paint.Style.FILL);
        slowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        quickPaint = new Paint();
        quickPaint.setColor(getResources().getColor(R.color.quick_rate_color));
        quickPaint.setStyle(Paint.Style.FILL);
        quickPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private void getAttrs(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RateView);
            cornerRadius = ta.getDimensionPixelOffset(R.styleable.RateView_rateCornerRadius, 20);
            // Only a radius other than the default 20 rewrites the first four entries of each
            // array.
            if (cornerRadius != 20) {
                slowRids[0] = cornerRadius;
                slowRids[1] = cornerRadius;
                slowRids[2] = cornerRadius;
                slowRids[3] = cornerRadius;
                quickRids[0] = cornerRadius;
                quickRids[1] = cornerRadius;
                quickRids[2] = cornerRadius;
                quickRids[3] = cornerRadius;
            }
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and EXACTLY both take the offered size; UNSPECIFIED falls back to 50 wide and
        // 200 tall.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 50;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 200;
        }

        setMeasuredDimension(width, height);
        // Rebuilt on every measure so the background always matches the current size.
        rectAll = new RectF(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the bar from running past the bottom edge; the branch below does the same at the
        // top.
        if (touchPosition > height) {
            touchPosition = height;
        }

        if (touchPosition == 0 && !positionKnown) {
            // A position of exactly 0 before any position was set is read as unset, so it is derived from the stored "rate"
            // instead. Rate 1.0 at height 200 gives 200 * 0.5 = 100, the middle.
            touchPosition = height * (1.5f - PreferencesUtils.getFloat(mContext, "rate", 1.0f));
        } else {
            positionKnown = true;
            if (touchPosition < 0) {
                touchPosition = 0;
            }
            double t = 0.5;
            // Example: with height 200 and touchPosition 50, t = 0.5 + 150/200 = 1.25.
            t += (height - touchPosition) / height;
            startRate = Float.valueOf(df.format(t));
        }

        //快速--底部画笔
        canvas.drawRoundRect(rectAll, cornerRadius, cornerRadius, quickPaint);
        //慢速--可随手势移动画笔
        RectF touchRect = new RectF(0, 0, width, (int) touchPosition);
        // Once the bar is within 3 px of the bottom, it is drawn with all corners rounded so it
        // matches the background's rounded bottom.
        if (height - touchPosition < 3) {
            canvas.drawRoundRect(touchRect, cornerRadius, cornerRadius, slowPaint);
        } else {
            slowPath = new Path();
            slowPath.addRoundRect(touchRect, slowRids, Path.Direction.CW);
            canvas.drawPath(slowPath, slowPaint);
        }
        if (changeListener != null) {
            // After a touch, the rate taken from the bar is reported; otherwise the stored
            // preference is reported, so a setRate call alone does not change the reported value.
            if (isRateView) {
                changeListener.currentRate(startRate);
            } else {
                changeListener.currentRate(PreferencesUtils.getFloat(mContext, "rate", 1.0f));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRateView(true);
                oldTouchPosition = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                newTouchPosition = event.getY();
                // Adds the relative drag distance, so the bar moves with the finger instead of
                // jumping to where it touched.
                touchPosition += newTouchPosition - oldTouchPosition;
                oldTouchPosition = newTouchPosition;
                break;
            case MotionEvent.ACTION_UP:
                newTouchPosition = event.getY();
                touchPosition += newTouchPosition - oldTouchPosition;
                oldTouchPosition = newTouchPosition;
                if (changeListener != null) {
                    changeListener.adjustComplete();
                }
                break;
        }
        // Redraws on every action. Returning true keeps the rest of the gesture coming to this
        // view.
        invalidate();
        return true;
    }

    public void setStartRate(float rate) {
        // onDraw recomputes startRate from touchPosition once a position is known, so this value
        // does not move the bar.
        if (rate <= 0.5 || rate > 1.5) {
            return;
        }
        startRate = rate;
        invalidate();
    }

    public int getRateViewHeight() {
        return height;
    }

    public void isRateView(boolean isRateView) {
        this.isRateView = isRateView;
    }

    public void setRate(float rate) {
        if (rate < 0.5 || rate > 1.5) {
            return;
        }
        // Inverse of the rate formula in onDraw: rate 1.25 at height 200 gives 200 - 0.75 * 200 =
        // 50.
        touchPosition = height - (rate - 0.5f) * height;
        // Before measurement the height is 0, so the position stays unset and onDraw falls back to
        // the stored preference.
        positionKnown = height > 0;
        invalidate();
    }

    /**
     * Lets other code feed touch events into this view through the same drag handling.
     */
    public void setEvent(MotionEvent event) {
        onTouchEvent(event);
    }

    /**
     * 变速监听
     */
    public void addRateChangeListener(RateChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void reset() {
        startRate = 1.0f;
        // Integer half of the height puts the bar in the middle, which is rate 1.0.
        touchPosition = height/2;
        invalidate();
    }

    /**
     * currentRate is called on every draw while a listener is set; adjustComplete is called on
     * ACTION_UP.
     */
    public interface RateChangeListener {
        void currentRate(float rate);

        void adjustComplete();
    }
}
