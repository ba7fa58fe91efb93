/* Stand-in for multi-image-selector's MultiImageSelector (me.nereo.multi_image_selector, not served here):
   starts MultiImageSelectorActivity, which returns the chosen image paths under EXTRA_RESULT. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    /** ArrayList<String> of the chosen files' paths in the result Intent. */
    public static final String EXTRA_RESULT = "select_result";

    private boolean multi = true;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Several images may be ticked, then confirmed. */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** At most this many images. */
    public MultiImageSelector count(int max) {
        count = max;
        return this;
    }

    /** The picker here offers no camera cell, so only false is meaningful. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE_MULTI, multi);
        activity.startActivityForResult(intent, requestCode);
    }
}
