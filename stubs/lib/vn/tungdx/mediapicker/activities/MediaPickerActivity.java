/* Stand-in for MediaPicker's picker screen (vn.tungdx.mediapicker, not served here), built in code: a grid of
   the device's photos or videos (as MediaOptions asks) from the media store, newest first; a tap returns that
   one. Extra in: EXTRA_MEDIA_OPTIONS (MediaOptions). Result: RESULT_OK with EXTRA_MEDIA_SELECTED
   (ArrayList<Uri>), read back with getMediaItemSelected. */
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private final List<Uri> items = new ArrayList<>();

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked items from the result Intent, or null when there are none. */
    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null) return null;
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
        if (uris == null) return null;
        ArrayList<MediaItem> result = new ArrayList<>();
        for (Uri uri : uris) result.add(new MediaItem(uri));
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_MEDIA_OPTIONS);
        load(options != null && options.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(MediaPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                Glide.with(MediaPickerActivity.this).load(items.get(position)).centerCrop().into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Uri> picked = new ArrayList<>();
                picked.add(items.get(position));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, picked));
                finish();
            }
        });
        setContentView(grid);
    }

    private void load(Uri collection) {
        try (Cursor cursor = getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        }
    }
}
