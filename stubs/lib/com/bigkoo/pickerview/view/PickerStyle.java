/* Part of the stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the look and mode
   the builders collect for a picker. */
package com.bigkoo.pickerview.view;

import android.graphics.Color;

public class PickerStyle {
    public int contentTextSize = 18;
    public int bgColor = Color.WHITE;
    public int titleBgColor = 0xFFF5F5F5;
    public int cancelColor = 0xFF666666;
    public int submitColor = 0xFF1E88E5;
    public int dividerColor = 0xFFDDDDDD;
    /** Colour laid over the screen around a picker that is not a dialog. */
    public int outsideColor = 0x60000000;
    /** Shown in its own Dialog instead of over the activity's window. */
    public boolean dialog;
}
