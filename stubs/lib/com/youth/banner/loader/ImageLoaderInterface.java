/* Stand-in for the youth Banner's ImageLoaderInterface (com.youth.banner, not served here): makes the view of
   a page and loads one item of the banner's data into it. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
