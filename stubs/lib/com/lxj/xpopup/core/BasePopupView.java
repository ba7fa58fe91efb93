/* Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): a popup laid over the activity's
   decor view on a dimmed background; a tap outside the content or the back key closes it. Subclasses give
   the layout (getImplLayoutId), set it up once in onCreate, and may cap its height (getMaxHeight). */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    protected PopupInfo popupInfo = new PopupInfo();
    /** Holds the inflated layout; its position and entry depend on the kind of popup. */
    final FrameLayout content;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
        // Taps that no child of the content takes fall through to this dimmed background.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = BasePopupView.this.getMaxHeight();
                if (max > 0) {
                    int mode = MeasureSpec.getMode(heightMeasureSpec);
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    heightMeasureSpec = mode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
                            : MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
    }

    /** Takes the settings gathered by XPopup.Builder. */
    public void applyPopupInfo(PopupInfo info) {
        popupInfo = info;
    }

    /** The popup's layout, inflated into the content once before onCreate; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The most the content may be high, in pixels; 0 for no cap. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Called once, after the layout has been inflated, the first time the popup shows. */
    protected void onCreate() {
    }

    /** Where the content sits in the full-window popup. */
    FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    Animation enterAnimation() {
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) return slideUp();
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(250);
        return animation;
    }

    static Animation slideUp() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }

    /** Adds the popup over the window of the activity it was made with, then runs init. */
    public BasePopupView show() {
        if (showing) return this;
        popupInfo.decorView = (FrameLayout) findActivity(getContext()).getWindow().getDecorView();
        if (getParent() == null) {
            popupInfo.decorView.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        init();
        return this;
    }

    /** Runs on every show, once the popup is in the decor view: builds the content the first time. */
    protected void init() {
        if (!created) {
            created = true;
            addView(content, contentLayoutParams());
            if (getImplLayoutId() != 0) {
                View layout = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, false);
                layout.setClickable(true); // taps inside the layout do not close the popup
                content.addView(layout);
            }
            onCreate();
        }
        showing = true;
        if (popupInfo.isRequestFocus) requestFocus();
        content.startAnimation(enterAnimation());
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        content.clearAnimation();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) throw new IllegalStateException("a popup needs an activity context");
        return (Activity) context;
    }
}
