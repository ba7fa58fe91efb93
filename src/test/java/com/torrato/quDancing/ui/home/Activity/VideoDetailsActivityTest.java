/*
 * Robolectric tests drive the video detail screen opened from the home video tab: playing,
 * following, liking, collecting, commenting, sharing, switching to a related video and shutting
 * down. The static helpers decodableMedia, awaitPlayed and shareToFirst set up or wait on state
 * shared through static simulator hooks, so they act on whatever player or dialog comes last. Most
 * tests wait on the screen because its actions finish later, after the backend replies. Tests that
 * call signUp act as a member; the others run signed out.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.HomeFragmentTest;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /** Opens the video of the given title from the home video tab, as a tap on its card does. */
    static VideoDetailsActivity openFromVideoTab(String title) {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.rb_2);
        RecyclerView list = main.findViewById(R.id.home_video_list);
        // The title must already be in the list's loaded data, since its index there picks the
        // card; the tap goes to the card's image, not the whole row.
        Screens.item(list, HomeFragmentTest.titles(list).indexOf(title)).findViewById(R.id.item_video_image).performClick();
        return Screens.next(main);
    }

    /** The simulated device decodes any medium as a minute of video. */
    public static void decodableMedia() {
        // ShadowMediaPlayer's MediaInfo takes a duration of 60000 ms and a preparation delay of 0.
        // Setting the provider is static and covers every source, so it must run before the player
        // is started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Waits until the player plays (or, as the test clock runs fast, has played to the end). */
    public static void awaitPlayed(StandardGSYVideoPlayer player) {
        // Either state counts as played, so the wait still ends if the fast test clock runs the
        // minute of video to completion before the condition is checked.
        TestBackend.await(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
                || player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
    }

    /** Taps the share board's first platform; the share stand-in completes at once. */
    public static void shareToFirst() {
        // The latest dialog must be a list-style AlertDialog, which is the share board here, and
        // clickOnItem(0) picks its first row.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestBackend.await(() -> ShadowToast.showedToast("分享成功"));
    }

    static int zan(VideoDetailsActivity d) {
        // getCreatedFromResId gives the resource id the like icon was inflated from, so tests can
        // compare it with R.mipmap.icon_zan or icon_zan_red.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_zan)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playLikeCollectFollowCommentShare() {
        Screens.signUp();
        VideoDetailsActivity d = openFromVideoTab("公园晨练全记录");
        assertEquals("公园晨练全记录", Screens.text(d, R.id.title_video_details));
        assertEquals("晨练大叔", Screens.text(d, R.id.name_tv_video_details));

        decodableMedia();
        QuCustomVideoPlayer player = d.findViewById(R.id.land_video);
        player.getStartButton().performClick();
        // Not on wifi, the player asks first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitPlayed(player);

        // A new member follows the author, likes and collects the video; a second tap undoes each.
        assertEquals(d.getString(R.string.focus), Screens.text(d, R.id.tv_watch));
        Screens.click(d, R.id.rl_add_watch);
        TestBackend.await(() -> Screens.text(d, R.id.tv_watch).equals(d.getString(R.string.focused)));
        Screens.click(d, R.id.rl_zan);
        TestBackend.await(() -> zan(d) == R.mipmap.icon_zan_red);
        // A second tap must bring back the plain icon, which shows that the like toggles instead
        // of adding up.
        Screens.click(d, R.id.rl_zan);
        TestBackend.await(() -> zan(d) == R.mipmap.icon_zan);
        Screens.click(d, R.id.rl_collect);
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(d, R.id.rl_collect);
        // The collect toggle is seen only through toasts, so each wait needs its own toast text.
        TestBackend.await(() -> d.getString(R.string.cancel_collected).equals(ShadowToast.getTextOfLatestToast()));

        Screens.type(d, R.id.edit_video_details, "跟着练了三天");
        Screens.click(d, R.id.tv_send_comment);
        // The comment list shows the sent text once the backend has stored it.
        Screens.awaitText(d.findViewById(R.id.comment_recycleView_video_details), "跟着练了三天");
        Screens.click(d, R.id.rl_share);
        shareToFirst();

        // A related video opens in place.
        RecyclerView related = d.findViewById(R.id.video_recycleView_video_details);
        // The title is read before the tap, so the check compares with the entry that was actually
        // tapped.
        String next = HomeFragmentTest.titles(related).get(0);
        Screens.item(related, 0).performClick();
        // The related video loads into this same activity, which is why the title field of d
        // changes.
        TestBackend.await(() -> next.equals(Screens.text(d, R.id.title_video_details)));
    }

    @Test
    public void emptyCommentIsRefusedAndSignedOutLikeFails() {
        // No sign-up happens here, so the screen runs signed out.
        VideoDetailsActivity d = openFromVideoTab("水兵舞入门");
        // A comment made only of spaces is refused with the same toast as an empty one.
        Screens.type(d, R.id.edit_video_details, "  ");
        Screens.click(d, R.id.tv_send_comment);
        assertEquals(d.getString(R.string.not_empty_comment), ShadowToast.getTextOfLatestToast());
        Screens.click(d, R.id.rl_zan);
        TestBackend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed like the icon is unchanged, so the icon never showed a like that the
        // backend did not accept.
        assertEquals(R.mipmap.icon_zan, zan(d));
    }

    @Test
    public void relatedVideoShowsOnlyItsOwnComments() {
        VideoDetailsActivity d = openFromVideoTab("基础步伐教学第一课");
        RecyclerView comments = d.findViewById(R.id.comment_recycleView_video_details);
        // Waiting for a known comment first makes sure the list was filled before the switch, so
        // the count of 0 below really comes from the switch.
        Screens.awaitText(comments, "老师讲得真清楚");
        RecyclerView related = d.findViewById(R.id.video_recycleView_video_details);
        TestBackend.await(() -> !HomeFragmentTest.titles(related).isEmpty());
        String next = HomeFragmentTest.titles(related).get(0);
        Screens.item(related, 0).performClick();
        TestBackend.await(() -> next.equals(Screens.text(d, R.id.title_video_details)));
        // After switching to the related video, its comment list is empty; none of the first
        // video's comments are carried over.
        assertEquals(0, comments.getAdapter().getItemCount());
    }

    @Test
    public void aClosedVideoScreenLeavesItsPlayerOffTheEventBus() {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.rb_2);
        RecyclerView list = main.findViewById(R.id.home_video_list);
        Screens.item(list, 0).findViewById(R.id.item_video_image).performClick();
        // buildActivity(...).setup() creates, starts, resumes and shows the screen from the intent
        // main started, which gives the test a controller to drive the rest of the lifecycle.
        ActivityController<VideoDetailsActivity> screen = Robolectric.buildActivity(VideoDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        QuCustomVideoPlayer player = screen.get().findViewById(R.id.land_video);
        // After destroy, the player must no longer be registered on the default EventBus, so it
        // cannot keep getting events once its screen is gone.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(player));
    }
}
