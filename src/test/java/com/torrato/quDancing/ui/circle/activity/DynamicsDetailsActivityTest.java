/*
 * Tests of the dynamic detail screen, opened by tapping a row of the circle's hot list. One test,
 * run as a new member, checks the author name, three pictures, the picture pager's indicator, a
 * like that adds one, following, commenting and sharing. The other plays the dynamic's video and
 * checks that a comment sent while signed out opens the login screen. FriendCircleFragmentTest
 * does the navigation and VideoDetailsActivityTest the media and share steps.
 */
package com.torrato.quDancing.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ninegridimage.MultiImageView;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.FriendCircleFragmentTest;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivityTest;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailsActivityTest {

    /** Opens the dynamic with the given text from the circle's hot list, as a tap on its row does. */
    static DynamicsDetailsActivity openFromCircle(String content) {
        MainActivity main = FriendCircleFragmentTest.openCircle();
        RecyclerView hot = FriendCircleFragmentTest.list(main, HotDynamicsFragment.class);
        // row waits until the hot list holds the dynamic, and the tap on that row starts the
        // detail screen that Screens.next returns.
        Screens.item(hot, FriendCircleFragmentTest.row(hot, content)).performClick();
        return Screens.next(main);
    }

    @Test
    public void picturesLikeFollowCommentShare() {
        Screens.signUp();
        DynamicsDetailsActivity d = openFromCircle("今天的晨练来了好多新朋友！");
        assertEquals("晨练大叔", Screens.text(d, R.id.tv_name));
        MultiImageView images = d.findViewById(R.id.rv_images);
        assertEquals(3, images.getChildCount());
        images.getChildAt(1).performClick();
        // The second picture (index 1) opens the pager at "2/3": a one-based position out of
        // three.
        assertEquals("2/3", Screens.text(Screens.<ImagePagerActivity>next(d), R.id.indicator));

        // A new member likes it and follows its author.
        int likes = Integer.parseInt(Screens.text(d, R.id.tv_zan_num));
        Screens.click(d, R.id.collect_video_details);
        TestBackend.await(() -> Screens.text(d, R.id.tv_zan_num).equals(String.valueOf(likes + 1)));
        Screens.click(d, R.id.rl_add_watch);
        // Following is checked by the label switching to the focused string once the backend has
        // answered.
        TestBackend.await(() -> Screens.text(d, R.id.tv_watch).equals(d.getString(R.string.focused)));

        Screens.type(d, R.id.edit_video_details, "明天我也去");
        Screens.click(d, R.id.tv_send_comment);
        Screens.awaitText(d.findViewById(R.id.rv_comment_list), "明天我也去");
        Screens.click(d, R.id.share_video_details);
        // After the share button, VideoDetailsActivityTest.shareToFirst completes the share.
        VideoDetailsActivityTest.shareToFirst();
    }

    @Test
    public void videoPlaysAndSignedOutCommentOpensLogin() {
        DynamicsDetailsActivity d = openFromCircle("新编的舞蹈，大家觉得怎么样？");
        // Media is set up before the video icon is tapped, as in the other player tests, so the
        // opened player can play.
        VideoDetailsActivityTest.decodableMedia();
        Screens.click(d, R.id.ig_video);
        VideoDetailsActivityTest.awaitPlayed(Screens.<VideoPlayActivity>next(d).getGSYVideoPlayer());
        Screens.type(d, R.id.edit_video_details, "好看");
        Screens.click(d, R.id.tv_send_comment);
        // No member is signed in here, so sending a comment starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
