/*
 * Tests of publishing a dynamic from the circle tab's add menu: text with a picture, the picture
 * tile's permission request, a video, and a video over 50 MB. Each publishing test fills the form,
 * sends it through VideoAddActivityTest.release, then reads the newest record of the hot list
 * through newest. grant gives runtime permissions to the application through its Robolectric
 * shadow before the steps that need them.
 */
package com.torrato.quDancing.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.FriendCircleFragmentTest;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.home.Activity.VideoAddActivityTest;
import com.torrato.quDancing.ui.home.Activity.ZixunAddActivityTest;
import com.torrato.quDancing.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicsActivityTest {

    /** The newest dynamic of the circle's hot list, once it is the one with content. */
    static SnsTracelogModel newest(MainActivity main, String content) {
        RecyclerView hot = FriendCircleFragmentTest.list(main, HotDynamicsFragment.class);
        // The wait is for index 0, not mere presence, so get(0) returns the dynamic just published
        // rather than an older one with the same text.
        TestBackend.await(() -> FriendCircleFragmentTest.contents(hot).indexOf(content) == 0);
        return HomeFragmentTest.records(hot).get(0);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void textAndPictureArePublished() throws IOException {
        Screens.signUp();
        MainActivity main = FriendCircleFragmentTest.openCircle();
        // The menu's add_pop_statistics entry opens the picture publisher here, and add_pop_delete
        // opens the video publisher below.
        PublishDynamicsActivity publish = VideoAddActivityTest.openFromAdd(main, R.id.add_icon, R.id.add_pop_statistics);
        // Publishing with no text is refused with the write_dynamic toast.
        Screens.navRight(publish);
        assertEquals(publish.getString(R.string.write_dynamic), ShadowToast.getTextOfLatestToast());
        // Permissions are granted before the photo is picked; pictureTileAsksForPermissions shows
        // the request made when they are missing.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.type(publish, R.id.dynamics_content, "周末去公园一起跳");
        ZixunAddActivityTest.pickPhoto(publish, R.id.dynamics_recyclerview);
        VideoAddActivityTest.release(publish);

        SnsTracelogModel added = newest(main, "周末去公园一起跳");
        assertEquals(1, added.trace_img_list.size());
        // One picture gives one image whose URL must lie under the backend's "/files/" path.
        assertTrue(added.trace_img_list.get(0).img_url.startsWith(TestBackend.get().url() + "/files/"));
    }

    @Test
    public void pictureTileAsksForPermissions() {
        Screens.signIn();
        PublishDynamicsActivity publish = VideoAddActivityTest.openFromAdd(FriendCircleFragmentTest.openCircle(), R.id.add_icon, R.id.add_pop_statistics);
        // No permission is granted in this test, so tapping tile 0 must request CAMERA among
        // others.
        Screens.item(publish.findViewById(R.id.dynamics_recyclerview), 0).performClick();
        assertTrue(Arrays.asList(shadowOf(publish).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void videoDynamicIsPublished() throws IOException {
        Screens.signUp();
        MainActivity main = FriendCircleFragmentTest.openCircle();
        CircleVideoActivity video = VideoAddActivityTest.openFromAdd(main, R.id.add_icon, R.id.add_pop_delete);
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The two refusals come in order: with no content the write_content toast shows, and with
        // content but no video the choose_video_please toast.
        Screens.navRight(video);
        assertEquals(video.getString(R.string.write_content), ShadowToast.getTextOfLatestToast());
        Screens.type(video, R.id.et_content_video, "公园里的小视频");
        Screens.navRight(video);
        assertEquals(video.getString(R.string.choose_video_please), ShadowToast.getTextOfLatestToast());
        VideoAddActivityTest.pickVideo(video);
        VideoAddActivityTest.release(video);

        SnsTracelogModel added = newest(main, "公园里的小视频");
        // The URL itself is the failure message, so a wrong value shows what was stored.
        assertTrue(added.trace_video, added.trace_video.startsWith(TestBackend.get().url() + "/files/"));
    }

    @Test
    public void largeVideoWithoutReadableSizeIsPublished() throws IOException {
        Screens.signUp();
        MainActivity main = FriendCircleFragmentTest.openCircle();
        CircleVideoActivity video = VideoAddActivityTest.openFromAdd(main, R.id.add_icon, R.id.add_pop_delete);
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Screens.type(video, R.id.et_content_video, "整场比赛的视频");
        VideoAddActivityTest.pickVideo(video);
        // The picked video is over 50 MB, so it is compressed first; its metadata give no size.
        try (RandomAccessFile file = new RandomAccessFile(new File(video.getFilesDir(), "dance.mp4"), "rw")) {
            // 51L << 20 is 51 × 1,048,576 = 53,477,376 bytes, above 50 MB; the file is enlarged
            // after pickVideo and before release.
            file.setLength(51L << 20);
        }
        VideoAddActivityTest.release(video);
        newest(main, "整场比赛的视频");
    }
}
