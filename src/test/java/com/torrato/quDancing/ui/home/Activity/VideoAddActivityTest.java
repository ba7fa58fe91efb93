/*
 * Robolectric tests drive the video form from the main screen's add popup to a release, then check
 * the home video tab for the new record. The form is opened with openFromAdd, filled through
 * chooseLabel, pickVideo or the camera flow and typed fields, and then release is called; the
 * tests call these steps in that order. The ZixunAddActivity tests reuse these static helpers.
 * pickVideo always writes the file dance.mp4 under the app's files dir, and the large-video test
 * resizes that same file after the form has been handed its Uri.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoAddActivityTest {

    /**
     * Twelve bytes written by write() as the whole body of each test video; the sole use of its
     * length is to compare it with the size of the uploaded file.
     */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /** Writes a small file, as a video on the device. */
    static File write(File file) throws IOException {
        // try-with-resources closes the stream before the File is returned, so later readers and
        // uploads see all twelve bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4);
        }
        return file;
    }

    /** Taps the form's video tile, picks the album and hands a small video under the app's files dir back as the picker would. */
    public static void pickVideo(Activity form) throws IOException {
        // The tap opens a dialog whose album entry is found by the app's own R.string.album text,
        // so this keeps working when the string is translated.
        Screens.click(form, R.id.video_add_img);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Checks that the album entry starts the media picker before a result is faked for it.
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dance.mp4"))));
        // receiveResult hands the result back for the very intent the form started, so it reaches
        // the form's result handler with that request code; the Uri list goes under the picker's
        // EXTRA_MEDIA_SELECTED key.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
    }

    /** Picks the label in ChoiceLabelActivity, opened by a tap on the form's label field. */
    public static void chooseLabel(Activity form, String... names) {
        Screens.click(form, R.id.tv_label_name);
        // The lambda runs on the ChoiceLabelActivity the tap opened; each given name is tapped in
        // argument order, and navRight then confirms the choice so the label reaches the form.
        Screens.forResult(form, ChoiceLabelActivity.class, labels -> {
            Screens.shows(labels, "选择标签");
            for (String name : names) Screens.clickText(labels.findViewById(android.R.id.content), name);
            Screens.navRight(labels);
        });
    }

    /** Taps the add icon of the main screen's tab, then the entry of its popup. */
    public static <T extends Activity> T openFromAdd(MainActivity main, int icon, int entry) {
        Screens.click(main, icon);
        // The popup is found as the application's latest popup window, so no other popup may open
        // between the icon tap and this line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // The caller's type parameter T decides which activity class Screens.next must return.
        return Screens.next(main);
    }

    /** Releases the form and waits until it closes after the stand-in took the record. */
    public static void release(Activity form) {
        Screens.navRight(form);
        // Waits on isFinishing because the form closes only after the backend accepts the record,
        // which happens later than the tap.
        TestBackend.await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedVideoWithLabelIsPublished() throws IOException {
        Screens.signUp();
        MainActivity main = HomeFragmentTest.openMain();
        // In the add popup, the entry with id add_pop_delete opens VideoAddActivity.
        VideoAddActivity add = openFromAdd(main, R.id.add_home_icon, R.id.add_pop_delete);
        chooseLabel(add, "表演");
        // The form shows the chosen label name, which confirms the choice came back from
        // ChoiceLabelActivity.
        assertEquals("表演", Screens.text(add, R.id.tv_label_name));
        pickVideo(add);
        Screens.type(add, R.id.title_et_video, "广场上的伦巴");
        Screens.type(add, R.id.content_et_video, "晚饭后的练习");
        release(add);

        // The video tab, refreshed by a tap on its tab, lists it first with its uploaded file.
        Screens.click(main, R.id.rb_2);
        Screens.click(main, R.id.rb_2);
        RecyclerView list = main.findViewById(R.id.home_video_list);
        // indexOf returns -1 while the title is missing and a positive index while it sits lower
        // in the list, so the wait ends only when the new record is at the top.
        TestBackend.await(() -> HomeFragmentTest.titles(list).indexOf("广场上的伦巴") == 0);
        SnsTracelogModel added = HomeFragmentTest.records(list).get(0);
        assertEquals("晚饭后的练习", added.trace_content);
        assertEquals("表演", added.trace_labelname);
        // trace_video is the backend URL of the uploaded file; reading it back through a URL
        // checks what was really stored, not just what the list shows.
        try (InputStream in = new URL(added.trace_video).openStream()) {
            // A 12-byte download shows that the file picked in pickVideo is the one that was
            // uploaded.
            assertEquals(MP4.length, in.readAllBytes().length);
        }
    }

    @Test
    public void recordedVideoIsPublished() throws IOException {
        Screens.signUp();
        VideoAddActivity add = openFromAdd(HomeFragmentTest.openMain(), R.id.add_home_icon, R.id.add_pop_delete);
        // The device has mounted storage and a camera app that records video.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Record";
        // Registering an activity for ACTION_VIDEO_CAPTURE lets the capture intent resolve, so the
        // camera intent can be started instead of being refused.
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);

        Screens.click(add, R.id.video_add_img);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.take_video));
        Screens.forResult(add, TakeVideoActivity.class, taking -> {
            Intent record = shadowOf(taking).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
            // The camera app records into the file its output Uri (a FileProvider "external" path) names.
            Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // write throws a checked IOException that the lambda cannot pass on, so the exception
            // is wrapped in an AssertionError and the test still fails.
            try {
                // The output Uri path begins with "/external/", which is 10 characters; removing
                // them leaves the path relative to external storage, for example
                // "/external/a/b.mp4" becomes "a/b.mp4".
                write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // A null data intent is passed because the video is already in the output file, and
            // TakeVideoActivity is expected to read it from there.
            shadowOf(taking).receiveResult(record, Activity.RESULT_OK, null);
        });
        // Once a video is attached, the form shows its delete badge.
        assertEquals(View.VISIBLE, add.findViewById(R.id.video_add_delete).getVisibility());
        Screens.type(add, R.id.title_et_video, "刚拍的恰恰");
        release(add);
    }

    @Test
    public void titleAndVideoAreRequired() {
        // This test only checks the refusals, so a sign-in is enough and no new account is made.
        Screens.signIn();
        VideoAddActivity add = openFromAdd(HomeFragmentTest.openMain(), R.id.add_home_icon, R.id.add_pop_delete);
        Screens.navRight(add);
        // With nothing filled in, the title is checked first, and the video is checked only after
        // a title is typed.
        assertEquals(add.getString(R.string.please_write_title), ShadowToast.getTextOfLatestToast());
        Screens.type(add, R.id.title_et_video, "没有视频");
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the form.
        assertFalse(add.isFinishing());
    }

    @Test
    public void largeVideoWithoutReadableSizeIsPublished() throws IOException {
        Screens.signUp();
        MainActivity main = HomeFragmentTest.openMain();
        VideoAddActivity add = openFromAdd(main, R.id.add_home_icon, R.id.add_pop_delete);
        pickVideo(add);
        // The picked video is over 30 MB, so it is compressed first; its metadata give no size.
        try (RandomAccessFile video = new RandomAccessFile(new File(add.getFilesDir(), "dance.mp4"), "rw")) {
            // 31L << 20 is 31 × 1,048,576 = 32,505,856 bytes, more than 30 MB; the file is grown
            // in place after the pick, so the Uri the form holds now names a large file.
            video.setLength(31L << 20);
        }
        // A video of the same name in another folder was compressed before.
        File other = new File(Environment.getExternalStorageDirectory(), "quwudao/compress_dance.mp4");
        other.getParentFile().mkdirs();
        // This file holds just the twelve MP4 bytes, so its size cannot be mistaken for the picked
        // file's size.
        write(other);
        Screens.type(add, R.id.title_et_video, "整场比赛");
        release(add);

        Screens.click(main, R.id.rb_2);
        Screens.click(main, R.id.rb_2);
        RecyclerView list = main.findViewById(R.id.home_video_list);
        TestBackend.await(() -> HomeFragmentTest.titles(list).indexOf("整场比赛") == 0);
        try (InputStream in = new URL(HomeFragmentTest.records(list).get(0).trace_video).openStream()) {
            // The test expects a download of the full 32,505,856 bytes, not the 12 bytes of the
            // older compressed file.
            assertEquals(31L << 20, in.readAllBytes().length);
        }
    }
}
