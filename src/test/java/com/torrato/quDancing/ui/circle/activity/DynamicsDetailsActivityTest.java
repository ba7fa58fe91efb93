package com.torrato.quDancing.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ninegridimage.MultiImageView;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.FriendCircleFragmentTest;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivityTest;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailsActivityTest {

    /** Opens the dynamic with the given text from the circle's hot list, as a tap on its row does. */
    static DynamicsDetailsActivity openFromCircle(String content) {
        MainActivity main = FriendCircleFragmentTest.openCircle();
        HotDynamicsFragment hot = FriendCircleFragmentTest.page(main, HotDynamicsFragment.class);
        TestBackend.await(() -> FriendCircleFragmentTest.contents(hot).contains(content));
        Screens.item(hot.getView().findViewById(R.id.rv_dynamics), FriendCircleFragmentTest.contents(hot).indexOf(content)).performClick();
        return Screens.next(main);
    }

    static String text(DynamicsDetailsActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void picturesLikeFollowCommentShare() {
        Screens.signIn();
        DynamicsDetailsActivity d = openFromCircle("今天的晨练来了好多新朋友！");
        assertEquals("晨练大叔", text(d, R.id.tv_name));
        MultiImageView images = d.findViewById(R.id.rv_images);
        assertEquals(3, images.getChildCount());
        images.getChildAt(1).performClick();
        ImagePagerActivity pager = Screens.next(d);
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());

        int likes = Integer.parseInt(text(d, R.id.tv_zan_num));
        boolean liked = shadowOf(((android.widget.ImageView) d.findViewById(R.id.collect_video_details)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_zan_red;
        Screens.click(d, R.id.collect_video_details);
        TestBackend.await(() -> text(d, R.id.tv_zan_num).equals(String.valueOf(likes + (liked ? -1 : 1))));

        String follow = text(d, R.id.tv_watch);
        Screens.click(d, R.id.rl_add_watch);
        TestBackend.await(() -> !follow.equals(text(d, R.id.tv_watch)));

        Screens.type(d, R.id.edit_video_details, "明天我也去");
        Screens.click(d, R.id.tv_send_comment);
        Screens.awaitText(d.findViewById(R.id.rv_comment_list), "明天我也去");

        Screens.click(d, R.id.share_video_details);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestBackend.await(() -> ShadowToast.showedToast(d.getString(R.string.share_success)));
    }

    @Test
    public void videoPlaysFullScreen() {
        DynamicsDetailsActivity d = openFromCircle("新编的舞蹈，大家觉得怎么样？");
        VideoDetailsActivityTest.decodableMedia();
        Screens.click(d, R.id.ig_video);
        VideoPlayActivity play = Screens.next(d);
        VideoDetailsActivityTest.awaitPlayed(play.getGSYVideoPlayer());
        // Signed out, a comment asks for the login first.
        Screens.type(d, R.id.edit_video_details, "好看");
        Screens.click(d, R.id.tv_send_comment);
        assertEquals("com.torrato.quDancing.ui.login.LoginActivity", shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Launcher.visibleTexts(d.findViewById(R.id.rv_comment_list)).size());
    }
}
