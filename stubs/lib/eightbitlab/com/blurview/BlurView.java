/* Stand-in for BlurView (eightbitlab.com.blurview, not served here): a frame whose background is a blurred copy
   of the part of the given root view that lies behind it, drawn small and blurred before every frame while
   it is shown. */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private static final float SCALE = 8f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ViewGroup root;
    private Drawable frameClear;
    private RenderScriptBlur algorithm;
    private float radius = 16f;
    private boolean fixedMatrix;
    private int[] offset;
    private Bitmap bitmap;
    private boolean drawingRoot;

    private final ViewTreeObserver.OnPreDrawListener preDraw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown()) update();
            return true;
        }
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The view whose content is blurred behind this one (usually the screen's root layout). */
    public BlurView setupWith(ViewGroup rootView) {
        if (root != null && isAttachedToWindow()) root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        root = rootView;
        offset = null;
        if (isAttachedToWindow()) root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        return this;
    }

    /** Drawn first under the root's content, e.g. the window background. */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClear = drawable;
        return this;
    }

    public BlurView setBlurAlgorithm(RenderScriptBlur blur) {
        algorithm = blur;
        return this;
    }

    public BlurView setBlurRadius(float blurRadius) {
        radius = blurRadius;
        return this;
    }

    /** true: this view does not move within the root, so its place is worked out once. */
    public BlurView setHasFixedTransformationMatrix(boolean fixed) {
        fixedMatrix = fixed;
        return this;
    }

    private void update() {
        int w = getWidth(), h = getHeight();
        if (root == null || algorithm == null || w == 0 || h == 0) return;
        int bw = (int) Math.ceil(w / SCALE), bh = (int) Math.ceil(h / SCALE);
        if (bitmap == null || bitmap.getWidth() != bw || bitmap.getHeight() != bh) {
            bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        }
        if (offset == null || !fixedMatrix) {
            int[] mine = new int[2], theirs = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(theirs);
            offset = new int[]{mine[0] - theirs[0], mine[1] - theirs[1]};
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.scale(1 / SCALE, 1 / SCALE);
        canvas.translate(-offset[0], -offset[1]);
        if (frameClear != null) {
            frameClear.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClear.draw(canvas);
        }
        drawingRoot = true;
        try {
            root.draw(canvas);
        } finally {
            drawingRoot = false;
        }
        algorithm.blur(bitmap, radius / SCALE);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawingRoot) return; // the root's copy must not hold this view itself
        if (bitmap != null) {
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (root != null) root.getViewTreeObserver().addOnPreDrawListener(preDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        super.onDetachedFromWindow();
    }
}
