/* Stand-in for ENPlayView (moe.codeest.enviews, not served here): a round play button that turns into a
   pause sign on play() and back on pause(), cross-fading over the set duration. */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private int duration = 1200;
    /** 0 shows the play sign, 1 the pause sign. */
    private float fraction;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the pause sign: the video plays. */
    public void play() {
        animateTo(1f);
    }

    /** Shows the play sign: the video is paused. */
    public void pause() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The play and pause signs only cross-fade here, while the library's view morphs one drawn
     * line from one sign into the other.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), size = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, size - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha((int) (255 * (1 - fraction)));
        triangle.reset();
        triangle.moveTo(cx - size / 4, cy - size / 3);
        triangle.lineTo(cx + size / 3, cy);
        triangle.lineTo(cx - size / 4, cy + size / 3);
        triangle.close();
        canvas.drawPath(triangle, paint);
        paint.setAlpha((int) (255 * fraction));
        float bar = size / 6;
        canvas.drawRect(cx - bar * 2, cy - size / 3, cx - bar, cy + size / 3, paint);
        canvas.drawRect(cx + bar, cy - size / 3, cx + bar * 2, cy + size / 3, paint);
    }
}
