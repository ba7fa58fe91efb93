/* Stand-in for MediaPicker's MediaItem (vn.tungdx.mediapicker, not served here): one picked photo or video, by
   its media store Uri. */
package vn.tungdx.mediapicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem {

    private final Uri uriOrigin;

    public MediaItem(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** The picker here never crops, so there is no cropped copy. */
    public Uri getUriCropped() {
        return null;
    }

    /** The file path behind the Uri, or null when the media store does not know it. */
    public String getPathOrigin(Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uriOrigin.getScheme())) return uriOrigin.getPath();
        try (Cursor cursor = context.getContentResolver().query(uriOrigin,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
