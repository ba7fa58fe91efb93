/*
 * Draws a full-screen overlay that dims the activity, cuts a clear circle or rounded rectangle
 * over a target view, and places a hint view beside that target. The Builder fills in the fields.
 * show then waits until the target is laid out, stores the target's window position in
 * mTargetRect, places the hint from that rectangle and adds the overlay to the activity's decor
 * view. onDraw reads the same rectangle. hide removes the overlay, and show does nothing while it
 * is already attached.
 */
package foundation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide laid over the whole screen: a dimmed background with a clear circle or rectangle around
 * the target view, and a custom view (the hint) placed beside the target. A tap anywhere calls the
 * OnClickCallback; without one the guide hides.
 */
public class GuideView extends FrameLayout {

    /**
     * Where the hint sits relative to the target.
     */
    public enum Direction {
        TOP, BOTTOM, LEFT_TOP, RIGHT_TOP
    }

    /**
     * The shape of the clear area around the target.
     */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * CLEAR mode erases the pixels of the dim layer instead of painting over them, which is how
     * the hole is made.
     */
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTargetRect = new RectF();
    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection = Direction.BOTTOM;
    private MyShape mShape = MyShape.CIRCULAR;
    private int mOffsetX;
    private int mOffsetY;
    private int mRadius;
    /**
     * An ARGB colour: black with alpha 0xB2, so about 70% opaque.
     */
    private int mBgColor = 0xB2000000;
    private OnClickCallback mOnClickCallback;

    private GuideView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; this turns drawing on so the overlay gets
        // painted.
        setWillNotDraw(false);
        // The software layer gives the CLEAR paint a layer of its own to erase, so the screen
        // behind shows through the hole instead of a black area.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallback != null) {
                    mOnClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /**
     * Lays the guide over the activity once the target has been laid out.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        // A width of 0 is taken to mean the target has not been laid out yet.
        if (mTargetView.getWidth() == 0) {
            // Waits for the target's layout; re-posting until then would spin while it stays hidden.
            mTargetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // Layout passes that still leave a width of zero are ignored. The listener
                    // removes itself before calling show again, so it runs only once.
                    if (v.getWidth() == 0) {
                        return;
                    }
                    v.removeOnLayoutChangeListener(this);
                    show();
                }
            });
            return;
        }
        int[] location = new int[2];
        // Window coordinates match the decor view that the overlay fills, so the rectangle lines
        // up with the target on screen.
        mTargetView.getLocationInWindow(location);
        mTargetRect.set(location[0], location[1], location[0] + mTargetView.getWidth(),
                location[1] + mTargetView.getHeight());
        // Without a hint view, only the dim layer and the hole are shown.
        if (mCustomGuideView != null) {
            placeGuide();
        }
        // The context is cast to Activity, so a guide built from any other context throws
        // ClassCastException here.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void placeGuide() {
        // A hint still attached to another parent is detached first, because a view can have only
        // one parent.
        if (mCustomGuideView.getParent() != null) {
            ((ViewGroup) mCustomGuideView.getParent()).removeView(mCustomGuideView);
        }
        // UNSPECIFIED lets the hint take its natural size, which the placement below needs before
        // any layout pass.
        mCustomGuideView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = mCustomGuideView.getMeasuredWidth();
        int height = mCustomGuideView.getMeasuredHeight();
        float left;
        float top;
        // Example for BOTTOM: a target at left 100, top 200, sized 80 by 40, with a hint of 120 by
        // 50 and offset y 10, gives left = 140 - 60 = 80 and top = 240 + 10 = 250.
        switch (mDirection) {
            case TOP:
                left = mTargetRect.centerX() - width / 2f;
                top = mTargetRect.top - height - mOffsetY;
                break;
            case LEFT_TOP:
                left = mTargetRect.left - width;
                top = mTargetRect.top - height - mOffsetY;
                break;
            case RIGHT_TOP:
                left = mTargetRect.right;
                top = mTargetRect.top - height - mOffsetY;
                break;
            case BOTTOM:
            default:
                left = mTargetRect.centerX() - width / 2f;
                top = mTargetRect.bottom + mOffsetY;
                break;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both margins are clamped at 0, so a hint that would start above or left of the overlay
        // sits at its edge instead. mOffsetX is added after the direction sets left.
        params.leftMargin = Math.max(0, (int) left + mOffsetX);
        params.topMargin = Math.max(0, (int) top);
        addView(mCustomGuideView, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mShape == MyShape.CIRCULAR) {
            // A radius of 0 fits the circle to the target as half its longer side, for example 40
            // for an 80 by 40 target. For the rectangle, a radius of 0 gives square corners.
            float radius = mRadius > 0 ? mRadius : Math.max(mTargetRect.width(), mTargetRect.height()) / 2f;
            canvas.drawCircle(mTargetRect.centerX(), mTargetRect.centerY(), radius, mClearPaint);
        } else {
            canvas.drawRoundRect(mTargetRect, mRadius, mRadius, mClearPaint);
        }
    }

    /**
     * Each setter writes straight into the single GuideView this builder created, and build
     * returns that same instance.
     */
    public static class Builder {
        private final GuideView mGuideView;

        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        /**
         * context must be the activity the guide is shown over.
         */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            mGuideView.mTargetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mGuideView.mCustomGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        /**
         * x shifts the hint sideways; y is the gap between the hint and the target.
         */
        public Builder setOffset(int x, int y) {
            mGuideView.mOffsetX = x;
            mGuideView.mOffsetY = y;
            return this;
        }

        /**
         * The clear circle's radius, or the clear rectangle's corner radius (pixels).
         */
        public Builder setRadius(int radius) {
            mGuideView.mRadius = radius;
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            mGuideView.mBgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            mGuideView.mOnClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
