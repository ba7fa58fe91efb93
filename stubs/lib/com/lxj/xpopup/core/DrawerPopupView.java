/* Stand-in for XPopup's DrawerPopupView (com.lxj.xpopup, not served here): a full-height popup that slides in
   from the side given by the builder's popupPosition (left by default); the layout's own margins leave the
   uncovered strip, where a tap closes it. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    Animation enterAnimation() {
        float from = popupInfo.popupPosition == PopupPosition.Right ? 1 : -1;
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }
}
