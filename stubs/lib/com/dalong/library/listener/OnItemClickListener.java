/* Stand-in for LoopRotarySwitchView's OnItemClickListener (com.dalong.library, not served here): told the
   position and view of the front item when it is tapped. */
package com.dalong.library.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
