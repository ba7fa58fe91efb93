/*
 * Builds a fake device media store with three video rows, then walks from the main screen's second
 * tab into the local video list. It checks that the list shows one video and that tapping that
 * video starts the detail screen with its title and duration. The rows must be added to Store's
 * static cursor before the provider is registered under the "media" authority, because every query
 * returns that one cursor. Of the three rows, only qwd_dance.mp4 both has the qwd prefix and has a
 * file written to disk.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.LocalVideoDetailActivity;
import com.torrato.quDancing.ui.music.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    /** The device's media store: the app's recorded video (named qwd…), another video, and a row whose file is gone. */
    public static class Store extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test cannot hand
         * rows to it any other way; the test must assign it before the screen queries.
         */
        static MatrixCursor videos;

        /**
         * Ignores the uri, projection, selection and sort order and always returns the full
         * cursor, so the one-row list checked below is filtered after the query.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return videos; }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes 16 bytes under the app's files directory only when onDisk is true, so a row can point
     * at a file that does not exist. Ids follow call order: the three calls below give 1, 2 and 3.
     */
    static void add(String name, boolean onDisk) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (onDisk) Files.write(file.toPath(), new byte[16]);
        // Values must follow the column order set up in the test: id, path, name, resolution,
        // size, duration, modified time. The size of 16 matches the bytes written, and the
        // duration of 95000 is what the detail intent must later carry.
        Store.videos.addRow(new Object[] {Store.videos.getCount() + 1, file.getPath(), name, "720x1280", 16, 95000, 1700000000});
    }

    @Rule
    public final TestRule rule = Player.rule();

    @Test
    public void listsTheAppsRecordedVideosAndOpensOne() throws IOException {
        Store.videos = new MatrixCursor(new String[] {Media._ID, Media.DATA, Media.DISPLAY_NAME, Media.RESOLUTION, Media.SIZE, Media.DURATION, Media.DATE_MODIFIED});
        add("qwd_dance.mp4", true);
        add("holiday.mp4", true);
        add("qwd_gone.mp4", false);
        // Registered only after all three rows exist, because the screen reads the cursor as soon
        // as it opens.
        Robolectric.setupContentProvider(Store.class, "media");
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.video_LL);
        LocalVideoActivity screen = Screens.next(main);
        RecyclerView list = screen.findViewById(R.id.rl_video_list);
        // holiday.mp4 has no qwd prefix and qwd_gone.mp4 has no file on disk, so the list holds a
        // single row.
        assertEquals(Arrays.asList("qwd_dance.mp4"), Player.rows(list, R.id.tv_video_title));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocalVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("qwd_dance.mp4", detail.getStringExtra("title"));
        // 95000 comes through unchanged from the row that add wrote.
        assertEquals(95000, detail.getLongExtra("duration", 0));
    }
}
