/* Stand-in for XPopup (com.lxj.xpopup, not served here): a builder that gathers a popup's settings and
   hands them to the popup it makes or is given. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterListPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        /** These popups are never dragged, so there is nothing to turn on or off. */
        public Builder enableDrag(boolean enable) {
            return this;
        }

        /** false leaves the focus where it is (the back key then does not reach the popup). */
        public Builder isRequestFocus(boolean requestFocus) {
            info.isRequestFocus = requestFocus;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.applyPopupInfo(info);
            return popup;
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCustom(new CenterListPopupView(context, title, data, listener));
        }
    }
}
