/*
 * A vertical slider drawn on a canvas: a 100 px wide bar centred horizontally and inset
 * paddingDistance from top and bottom, plus a thumb bitmap that follows the finger's height. The
 * thumb position lives in controller, which is created on the first measure; setProgress calls
 * that come earlier wait in pendingProgress. Only when a listener is set does each draw clamp the
 * thumb to the bar, paint the bar and thumb, turn the thumb's height into a fraction from 0.00 to
 * 1.00, store it for getPercent and pass it to the listener.
 */
package com.torrato.quDancing.ui.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrato.quDancing.R;

import java.text.DecimalFormat;

public class AdjustViewNew extends View {

    private Bitmap thumbBitmap;
    private Paint paint;
    private Paint paintS;
    private float mHeight;
    private float mWidth;
    private int textColor;
    private int textSize;
    /**
     * Holds "50%" until the first draw with a listener, then the two-decimal fraction such as
     * "0.50".
     */
    private String showProgress = "50%";
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Pixel gap kept free at the top and bottom of the bar; the thumb centre cannot enter it.
     */
    private float paddingDistance = 100;
    private DecimalFormat df = new DecimalFormat("#0.00");

    public AdjustViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AdjustViewNew(Context context) {
        super(context);
        initView();
    }

    public void setonChangeLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public AdjustViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
        paint = new Paint();
        paintS = new Paint();
        paintS.setColor(getResources().getColor(R.color.colorAccent));
        paintS.setStyle(Paint.Style.FILL);
        paintS.setFlags(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The first measure pass creates controller, putting the thumb 100 px above the bottom.
        // Touch handling and the setters rely on it having been created here.
        if (controller == null) {
            controller = new PointF(mWidth / 2, mHeight - 100);
            // Applies a setProgress call that arrived before the view was measured, now that
            // controller exists.
            if (pendingProgress != null) {
                setProgress(pendingProgress);
                pendingProgress = null;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    PointF start;//起点
    PointF stop;    //终点
    PointF controller;//控制点
    private Integer pendingProgress;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only y matters for drawing; the thumb is always drawn at the horizontal centre.
                controller.x = event.getX();
                controller.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                controller.x = event.getX();
                controller.y = event.getY();
                break;
            default:
                break;
        }
        /**调用invalidate()会调用onDraw()方法所以要在onTouchEvent中调用invalidate()方法，
         * 用postInvalidate()也是一样的，只是这个方法可以在线程中调用
         */
        invalidate();

        return true;
    }

    /**
     * 重写onDraw()方法，在该方法中进行绘图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOnItemClickLitener != null) {

            // With mHeight 1000, the thumb centre is kept between 100 and 900.
            if (controller.y < paddingDistance) {
                controller.y = paddingDistance;
            } else if (controller.y > mHeight - paddingDistance) {
                controller.y = mHeight - paddingDistance;
            }

            // The thumb bitmap is scaled into a 200 px square centred on the bar at controller.y.
            RectF rect = new RectF(mWidth / 2 - 100, controller.y - 100, mWidth / 2 + 100, controller.y + 100);
            canvas.drawRect(new RectF(mWidth / 2 - 50, paddingDistance, mWidth / 2 + 50, mHeight - paddingDistance), paintS);
            canvas.drawBitmap(thumbBitmap, null, rect, paint);
            // Maps the bar to 0..1 from bottom to top: for mHeight 1000, y 900 gives 0, y 500
            // gives 0.5 and y 100 gives 1, formatted as "0.50" and so on.
            double percent = (mHeight - controller.y - paddingDistance) / (mHeight - paddingDistance * 2);
            showProgress = df.format(percent);
            mOnItemClickLitener.onChange(df.format(percent));
        }
    }

    public interface OnItemClickLitener {
        public void onChange(String progress);
    }

    public void setReview() {
        // 100 px above the bottom equals paddingDistance, which the next draw reports as 0.00.
        controller.y = mHeight - 100;
        invalidate();
    }

    public void setProgress(int progress) {
        if (controller == null) {
            pendingProgress = progress;
            return;
        }
        // Inverse of the draw formula for a progress in percent: 50 with mHeight 1000 gives 1000 -
        // 400 - 100 = 500, the midpoint of the bar.
        controller.y = mHeight - progress * (mHeight - paddingDistance * 2) / 100 - paddingDistance;
        invalidate();
    }

    public void setHandImg(int mipmap) {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), mipmap);
        invalidate();
    }

    public void setReccolor(int color) {
        paintS.setColor(getResources().getColor(color));
        invalidate();
    }

    public String getPercent() {
        return showProgress;
    }
}
