/* Stand-in for ENDownloadView (moe.codeest.enviews, not served here): a round loading sign; start() sets an arc
   turning until reset() brings it back to its first, still state (getCurrentState() 0). */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ENDownloadView extends View {

    private static final int STATE_PRE = 0;
    private static final int STATE_DOWNLOADING = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state = STATE_PRE;
    private float sweepStart;
    private ValueAnimator animator;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * Here start() only spins a quarter arc until reset() is called, and the state never goes past
     * 1; the library's view plays its download animation through further states and ends in a
     * finished state after its set download time.
     */
    public void start() {
        if (animator != null) animator.cancel();
        state = STATE_DOWNLOADING;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepStart = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) animator.cancel();
        state = STATE_PRE;
        sweepStart = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        if (state == STATE_DOWNLOADING) {
            canvas.drawArc(oval, sweepStart, 90, false, paint);
        } else {
            paint.setAlpha(90);
            canvas.drawOval(oval, paint);
            paint.setAlpha(255);
        }
    }
}
