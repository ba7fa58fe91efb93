package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.LocalVideoDetailActivity;
import com.torrato.quDancing.ui.music.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    static File video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        return file;
    }

    /** The device's media store: two recorded videos (one the app's, named qwd…) and a row whose file is gone. */
    public static class Media extends ContentProvider {
        static String[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED});
            for (String[] row : rows) cursor.addRow(new Object[] {row[0], row[1], row[2], "720x1280", 16, 95000, 1700000000});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheAppsRecordedVideosAndOpensOne() throws IOException {
        Player.setUp();
        Media.rows = new String[][] {
                {"7", video("qwd_dance.mp4").getPath(), "qwd_dance.mp4"},
                {"8", video("holiday.mp4").getPath(), "holiday.mp4"},
                {"9", new File(RuntimeEnvironment.getApplication().getFilesDir(), "qwd_gone.mp4").getPath(), "qwd_gone.mp4"}};
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.video_LL);
        LocalVideoActivity videos = Screens.next(main);
        RecyclerView list = videos.findViewById(R.id.rl_video_list);
        assertEquals(Arrays.asList("qwd_dance.mp4"), Player.rows(list, R.id.tv_video_title));
        list.getChildAt(0).performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(videos).getNextStartedActivity();
        assertEquals(LocalVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("qwd_dance.mp4", detail.getStringExtra("title"));
        assertEquals(95000, detail.getLongExtra("duration", 0));
    }
}
