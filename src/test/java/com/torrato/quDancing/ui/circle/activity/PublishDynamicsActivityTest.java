package com.torrato.quDancing.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicsActivityTest {

    /** Taps the circle tab's add icon, then the entry of its popup. */
    static <T extends Activity> T openFromCircle(MainActivity main, int entry) {
        Screens.click(main, R.id.add_icon);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return Screens.next(main);
    }

    /** The newest dynamic of the hot list, once it is the one with content. */
    static SnsTracelogModel newest(MainActivity main, String content) {
        HotDynamicsFragment hot = FriendCircleFragmentTest.page(main, HotDynamicsFragment.class);
        TestBackend.await(() -> FriendCircleFragmentTest.contents(hot).indexOf(content) == 0);
        return FriendCircleFragmentTest.items(hot).get(0);
    }

    @Test
    public void textAndPictureArePublished() throws IOException {
        Screens.signIn();
        MainActivity main = FriendCircleFragmentTest.openCircle();
        PublishDynamicsActivity publish = openFromCircle(main, R.id.add_pop_statistics);
        Screens.navRight(publish);
        assertEquals(publish.getString(R.string.write_dynamic), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.type(publish, R.id.dynamics_content, "周末去公园一起跳");
        ZixunAddActivityTest.pickPhoto(publish, R.id.dynamics_recyclerview, ZixunAddActivityTest.photo("park.png"));
        RecyclerView grid = publish.findViewById(R.id.dynamics_recyclerview);
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);
        Screens.navRight(publish);
        TestBackend.await(publish::isFinishing);
        assertTrue(ShadowToast.showedToast(publish.getString(R.string.release_success)));

        SnsTracelogModel added = newest(main, "周末去公园一起跳");
        assertEquals(1, added.trace_img_list.size());
        assertTrue(added.trace_img_list.get(0).img_url.startsWith(TestBackend.get().url() + "/files/"));
    }

    @Test
    public void pictureTileAsksForPermissions() {
        Screens.signIn();
        PublishDynamicsActivity publish = openFromCircle(FriendCircleFragmentTest.openCircle(), R.id.add_pop_statistics);
        RecyclerView grid = publish.findViewById(R.id.dynamics_recyclerview);
        Screens.item(grid, 0).performClick();
        // Without camera and storage permissions the tap only asks for them.
        assertTrue(Arrays.asList(shadowOf(publish).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void videoDynamicIsPublished() throws IOException {
        Screens.signIn();
        MainActivity main = FriendCircleFragmentTest.openCircle();
        CircleVideoActivity video = openFromCircle(main, R.id.add_pop_delete);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Screens.navRight(video);
        assertEquals(video.getString(R.string.write_content), ShadowToast.getTextOfLatestToast());
        Screens.type(video, R.id.et_content_video, "公园里的小视频");
        Screens.navRight(video);
        assertEquals(video.getString(R.string.choose_video_please), ShadowToast.getTextOfLatestToast());

        Screens.click(video, R.id.video_add_img);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), video.getString(R.string.album));
        Intent picker = shadowOf(video).getNextStartedActivityForResult().intent;
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(VideoAddActivityTest.clip("park.mp4")));
        shadowOf(video).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        Screens.navRight(video);
        TestBackend.await(video::isFinishing);

        SnsTracelogModel added = newest(main, "公园里的小视频");
        assertTrue(added.trace_video, added.trace_video.startsWith(TestBackend.get().url() + "/files/"));
    }
}
