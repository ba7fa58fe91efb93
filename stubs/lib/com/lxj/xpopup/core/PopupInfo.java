/* Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served here): a popup's settings from XPopup.Builder,
   and the window's decor view it is shown in. */
package com.lxj.xpopup.core;

import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** The activity window's decor view; set by show(). */
    public FrameLayout decorView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public boolean isRequestFocus = true;
}
