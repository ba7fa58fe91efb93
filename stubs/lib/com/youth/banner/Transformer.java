/* Stand-in for the youth Banner's Transformer (com.youth.banner, not served here): page change animations. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** The plain slide: pages keep no transform of their own. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0);
            page.setAlpha(1);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    };
}
