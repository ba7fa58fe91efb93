/*
 * The frame measures and lays out its three children once, at their maximized sizes, and then
 * moves them only with scale, translation, alpha and visibility. All of this comes from one
 * progress value from 0 to 1, applied by applyProgress. maximize, minimize and close set the state
 * and notify first; progress then follows through an animator or, during a drag, the finger. The
 * touch methods decide from the press position whether a gesture belongs to the player, and on
 * release they hand over to maximize or minimize.
 */
package com.torrato.quDancing.ui.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.bean.eventbean.StateCtrlBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the video player (top fragment) above its details (bottom fragment). Maximized, the player
 * spans the width at the height given by setHeight (16:9 until then) and the details fill the
 * rest. Dragging the player down shrinks it into a mini bar at the bottom of the frame (minimized):
 * the small player on the left, then the title and the views declared inside this frame in XML
 * (e.g. play, pause and close buttons). Dragging it back up or tapping the mini bar maximizes it.
 * Closed, nothing is shown. Each change of state is told to the listener and posted on EventBus
 * as a StateCtrlBean.
 */
public class DragFrame extends FrameLayout {

    /** Told how far a drag has gone (0 maximized, 1 minimized) and each new state. */
    public interface OnDragListener {
        /**
         * Called with the clamped progress on each animation frame and each drag move; close sets
         * progress without calling it.
         */
        default void onDragProcess(float progress) {
        }

        default void onMaximized() {
        }

        default void onMinimized() {
        }

        default void onClosed() {
        }
    }

    private static final int MAXIMIZED = 0;
    private static final int MINIMIZED = 1;
    private static final int CLOSED = 2;
    /** Fixed container ids, so fragments restored after a restart find their containers again. */
    private static final int TOP_ID = 0x00D4F001;
    private static final int BOTTOM_ID = 0x00D4F002;

    /**
     * Added last in the constructor, so it is drawn above, and takes touches before, the mini bar
     * and the details.
     */
    private final FrameLayout topView;
    private final FrameLayout bottomView;
    private final LinearLayout miniBar;
    private final TextView tvTitle;
    /**
     * 60dp in pixels: the mini bar's height, which is also the minimized player's height.
     */
    private final int miniHeight;
    private final int touchSlop;
    private OnDragListener onDragListener;
    private ValueAnimator animator;
    /**
     * CLOSED together with progress 1 puts every child out of sight, so a new frame shows nothing
     * until maximize is called.
     */
    private int state = CLOSED;
    private float progress = 1;
    /**
     * 0 means no height was set, and playerHeight falls back to 16:9 of the width.
     */
    private int topHeight;
    /**
     * 0 means nothing is waiting; maximize applies any larger value through setHeight.
     */
    private int pendingHeight;

    /**
     * True while the current gesture began on the player; onTouchEvent ignores gestures that did
     * not.
     */
    private boolean tracking;
    private boolean dragging;
    /**
     * Where the press began and the progress at that moment; a drag adds its vertical distance to
     * downProgress.
     */
    private float downX, downY, downProgress;

    public DragFrame(Context context) {
        this(context, null);
    }

    public DragFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        miniHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        topView = new FrameLayout(context);
        topView.setId(TOP_ID);
        topView.setBackgroundColor(Color.BLACK);
        topView.setClickable(true);
        bottomView = new FrameLayout(context);
        bottomView.setId(BOTTOM_ID);
        bottomView.setBackgroundColor(Color.WHITE);
        bottomView.setClickable(true);

        miniBar = new LinearLayout(context);
        miniBar.setGravity(Gravity.CENTER_VERTICAL);
        miniBar.setBackgroundColor(Color.WHITE);
        miniBar.setPadding(dp(10), 0, dp(10), 0);
        miniBar.setClickable(true);
        miniBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                maximize();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        miniBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        addView(bottomView);
        addView(miniBar);
        addView(topView);
        // At this point state is CLOSED and progress is 1, so this hides all three children until
        // the first maximize.
        applyProgress();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Views declared inside this frame in XML move into the mini bar, after the title. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks backwards so removeViewAt does not shift the indexes still to visit, and inserts
        // each view at index 1, just after the title. This keeps the XML order: with XML children
        // A then B, B goes in first to give [title, B], then A gives [title, A, B].
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == topView || child == bottomView || child == miniBar) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            removeViewAt(i);
            // Copying MarginLayoutParams keeps the margins declared in XML; other params keep only
            // width and height.
            LinearLayout.LayoutParams barLp = lp instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) lp)
                    : new LinearLayout.LayoutParams(lp.width, lp.height);
            barLp.gravity = Gravity.CENTER_VERTICAL;
            miniBar.addView(child, 1, barLp);
        }
    }

    public void setTopFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().replace(topView.getId(), fragment).commit();
    }

    public void setBottomFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().replace(bottomView.getId(), fragment).commit();
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    /** The title shown in the mini bar. */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public boolean isMaximized() {
        return state == MAXIMIZED;
    }

    public boolean isMinimized() {
        return state == MINIMIZED;
    }

    public boolean isClosed() {
        return state == CLOSED;
    }

    /** Sets the player's height while maximized. */
    public void setHeight(int height) {
        topHeight = height;
        pendingHeight = 0;
        requestLayout();
    }

    /** Keeps a player height to apply at the next maximize. */
    public void setHeightWaiting(int height) {
        pendingHeight = height;
    }

    public void maximize() {
        // A height kept by setHeightWaiting takes effect here, before the animation, and setHeight
        // clears it so it is used once.
        if (pendingHeight > 0) {
            setHeight(pendingHeight);
        }
        boolean changed = state != MAXIMIZED;
        state = MAXIMIZED;
        // Runs even when already maximized, so a released drag or a cancelled gesture springs back
        // to the top; only a real change notifies.
        animateTo(0);
        if (changed) {
            EventBus.getDefault().post(new StateCtrlBean(false, false));
            if (onDragListener != null) onDragListener.onMaximized();
        }
    }

    public void minimize() {
        // Minimizing never opens a closed frame; only maximize does.
        if (state == CLOSED) {
            return;
        }
        boolean changed = state != MINIMIZED;
        state = MINIMIZED;
        animateTo(1);
        if (changed) {
            EventBus.getDefault().post(new StateCtrlBean(false, true));
            if (onDragListener != null) onDragListener.onMinimized();
        }
    }

    /** Hides the player and details; nothing happens when already closed. */
    public void close() {
        if (state == CLOSED) {
            return;
        }
        state = CLOSED;
        // The jump to 1 happens without animation, and a running animation is cancelled so it
        // cannot move the views again afterwards.
        if (animator != null) animator.cancel();
        progress = 1;
        applyProgress();
        EventBus.getDefault().post(new StateCtrlBean(true, false));
        if (onDragListener != null) onDragListener.onClosed();
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(progress, target);
        // The duration scales with the distance left, so a half-finished drag settles sooner. From
        // 0.4 to 1 it is 250 * 0.6 + 1 = 151 ms, and a full trip is 251 ms. The + 1 keeps the
        // duration above zero when progress already equals the target.
        animator.setDuration((long) (250 * Math.abs(target - progress)) + 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setProgress(float value) {
        // Clamped so a drag past either end stops there; a drag that works out to -0.2 gives 0.
        progress = Math.max(0, Math.min(1, value));
        applyProgress();
        if (onDragListener != null) onDragListener.onDragProcess(progress);
    }

    private int playerHeight(int width, int height) {
        // The 16:9 fallback uses integer division: a width of 1080 gives 1080 * 9 / 16 = 607.
        int h = topHeight > 0 ? topHeight : width * 9 / 16;
        // The lower bound of 1 keeps the divisions in onMeasure and applyProgress off zero; the
        // upper bound keeps the player inside the frame.
        return Math.max(1, Math.min(h, height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int player = playerHeight(width, height);
        // The width of the player once it is scaled down to miniHeight, which is the room left of
        // the mini bar. With width 1080, player 607 and miniHeight 180, this is 180 * 1080 / 607 =
        // 320, so the bar gets 760. The min keeps the bar's width from going negative.
        int miniWidth = Math.min(width, miniHeight * width / player);
        // Only the sizes of the specs are used, whatever their mode, so the frame always takes its
        // full given size.
        topView.measure(exactly(width), exactly(player));
        bottomView.measure(exactly(width), exactly(Math.max(0, height - player)));
        miniBar.measure(exactly(width - miniWidth), exactly(miniHeight));
        setMeasuredDimension(width, height);
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int player = topView.getMeasuredHeight();
        topView.layout(0, 0, width, player);
        // The details start right under the maximized player and fill the rest of the frame; the
        // mini bar sits against the right and bottom edges.
        bottomView.layout(0, player, width, height);
        miniBar.layout(width - miniBar.getMeasuredWidth(), height - miniHeight, width, height);
        // Sizes are known only after layout, so the scale and translations are worked out again
        // here.
        applyProgress();
    }

    /** Places the views for the current progress: the player shrinks towards the bottom-left. */
    private void applyProgress() {
        boolean open = state != CLOSED;
        // Taken from the laid-out height; before the first layout the height is 0, and the max of
        // 1 keeps the division below defined.
        int player = Math.max(1, topView.getHeight());
        // Scale goes from 1 at progress 0 to miniHeight / player at progress 1. With 180 / 607
        // this is about 0.2965, so 1080 pixels wide shrinks to about 320, matching the room
        // measured left of the mini bar.
        float scale = 1 + ((float) miniHeight / player - 1) * progress;
        // With the pivot at the top-left corner, the shrunken player stays against the left edge,
        // and only the vertical translation moves it.
        topView.setPivotX(0);
        topView.setPivotY(0);
        topView.setScaleX(scale);
        topView.setScaleY(scale);
        // At progress 1 the player's top sits miniHeight above the bottom, so its scaled height of
        // miniHeight fills the bottom strip next to the bar.
        topView.setTranslationY(progress * (getHeight() - miniHeight));
        topView.setVisibility(open ? VISIBLE : INVISIBLE);
        // The details slide down by as much as they are tall, so at progress 1 their top sits at
        // the frame's bottom.
        bottomView.setTranslationY(progress * (getHeight() - player));
        bottomView.setAlpha(1 - progress);
        // INVISIBLE rather than GONE keeps the layout unchanged; an invisible child is not drawn
        // and gets no touches.
        bottomView.setVisibility(open && progress < 1 ? VISIBLE : INVISIBLE);
        miniBar.setAlpha(progress);
        miniBar.setVisibility(open && progress > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean inPlayer(float x, float y) {
        float top = topView.getTranslationY();
        // The test uses the scaled size because the pivot is at 0,0 and there is no horizontal
        // translation, so the visible player spans from 0 to its width times its scale.
        return x >= 0 && x <= topView.getWidth() * topView.getScaleX()
                && y >= top && y <= top + topView.getHeight() * topView.getScaleY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == CLOSED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downProgress = progress;
                dragging = false;
                // The check is made once, at the press, from where the player is drawn at that
                // moment.
                tracking = inPlayer(downX, downY);
                // The mini player takes its own taps and drags.
                return tracking && state == MINIMIZED;
            case MotionEvent.ACTION_MOVE:
                // While maximized the clickable player consumes the press. Once the finger moves
                // vertically past the slop, this steals the gesture: the child gets a cancel, and
                // the later moves reach onTouchEvent.
                if (tracking && startsDrag(ev)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // The drag has to pass the slop and be more vertical than horizontal. With a slop of 24,
        // dy 30 and dx 10 start a drag; dy 30 and dx 40 do not.
        return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking || state == CLOSED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    // Stops a running settle animation so it does not overwrite the finger's
                    // position.
                    if (animator != null) animator.cancel();
                    // The distance the player's top travels from maximized to minimized. With
                    // height 1920 and miniHeight 180 the range is 1740, so dragging 870 pixels
                    // down from maximized gives progress 0.5.
                    float range = Math.max(1, getHeight() - miniHeight);
                    setProgress(downProgress + (ev.getY() - downY) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
                tracking = false;
                // A tap without a drag maximizes, which is how a tap on the mini player opens it.
                // A drag released short of halfway also maximizes, and any drag released at or
                // past halfway minimizes.
                if (!dragging || progress < 0.5f) {
                    maximize();
                } else {
                    minimize();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Returns to the position of the state the frame is already in; neither state nor
                // listeners change.
                animateTo(state == MINIMIZED ? 1 : 0);
                return true;
            default:
                // Also covers the press intercepted while minimized. Returning true for it keeps
                // the rest of the gesture coming here.
                return true;
        }
    }
}
