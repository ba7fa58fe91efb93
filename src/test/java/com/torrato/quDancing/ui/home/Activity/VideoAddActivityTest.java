package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoAddActivityTest {

    /** A small file under the app's files dir, as a picked video. */
    public static File clip(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return file;
    }

    /** Picks the label in ChoiceLabelActivity, opened by a tap on the form's label field, and hands its answer back. */
    public static void chooseLabel(Activity form, String name) {
        Screens.click(form, R.id.tv_label_name);
        Intent open = shadowOf(form).peekNextStartedActivityForResult().intent;
        ChoiceLabelActivity labels = Screens.next(form);
        Screens.clickText(labels.findViewById(android.R.id.content), name);
        Screens.navRight(labels);
        shadowOf(form).receiveResult(open, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
    }

    /** Taps the home tab's add icon, then the entry of its popup. */
    public static <T extends Activity> T openFromHome(MainActivity main, int entry) {
        Screens.click(main, R.id.add_home_icon);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return Screens.next(main);
    }

    @Test
    public void pickedVideoWithLabelIsPublished() throws IOException {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        VideoAddActivity add = openFromHome(main, R.id.add_pop_delete);

        chooseLabel(add, "表演");
        assertEquals("表演", ((TextView) add.findViewById(R.id.tv_label_name)).getText().toString());

        Screens.click(add, R.id.video_add_img);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.album));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(clip("dance.mp4")));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));

        ((EditText) add.findViewById(R.id.title_et_video)).setText("广场上的伦巴");
        Screens.navRight(add);
        TestBackend.await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The video tab, refreshed by a tap on its tab, lists it first with its uploaded file.
        Screens.click(main, R.id.rb_2);
        Screens.click(main, R.id.rb_2);
        TestBackend.await(() -> HomeFragmentTest.titles(main.getWindow().getDecorView(), R.id.home_video_list).indexOf("广场上的伦巴") == 0);
        RecyclerView list = main.findViewById(R.id.home_video_list);
        String url = ((SnsTracelogModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).trace_video;
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(12, in.readAllBytes().length);
        }
    }

    @Test
    public void recordedVideoIsPublished() throws IOException {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        VideoAddActivity add = openFromHome(main, R.id.add_pop_delete);
        // The device has mounted storage and a camera app that records video.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Record";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);

        Screens.click(add, R.id.video_add_img);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.take_video));
        Intent take = shadowOf(add).getNextStartedActivityForResult().intent;
        TakeVideoActivity taking = Screens.open(TakeVideoActivity.class, take);
        Intent record = shadowOf(taking).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // The camera app records into the file the output Uri (a FileProvider "external" path) names.
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(taking).receiveResult(record, Activity.RESULT_OK, null);
        assertTrue(taking.isFinishing());
        shadowOf(add).receiveResult(take, shadowOf(taking).getResultCode(), shadowOf(taking).getResultIntent());
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.video_add_delete).getVisibility());

        ((EditText) add.findViewById(R.id.title_et_video)).setText("刚拍的恰恰");
        Screens.navRight(add);
        TestBackend.await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleAndVideoAreRequired() {
        Screens.signIn();
        VideoAddActivity add = openFromHome(Screens.open(MainActivity.class, null), R.id.add_pop_delete);
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_write_title), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title_et_video)).setText("没有视频");
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
