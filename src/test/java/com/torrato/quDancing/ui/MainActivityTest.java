/*
 * Robolectric tests drive MainActivity through its tab bar, unread badge, back key, early
 * teardown, drag-frame video player and locale broadcast. Two private helpers find the page
 * fragment that is visible in the content container and wait until a text shows inside that
 * container. playFirstThenRelated taps the first home video and then its related lesson, and two
 * tests start from it. Most tests open the screen through Screens. The teardown tests build it
 * with a Robolectric controller so they can destroy it themselves and then let queued work run.
 */
package com.torrato.quDancing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.circle.FriendCircleFragment;
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.home.HomeFragment;
import com.torrato.quDancing.ui.mine.MineFragment;
import com.torrato.quDancing.ui.music.MusicFragment;
import com.torrato.quDancing.ui.shop.Fragment.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J2: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Hidden tab pages can stay in the fragment manager, so a page counts only if it sits in
     * contentFL and is visible. The first such fragment is returned, and an AssertionError is
     * thrown when there is none.
     */
    private static Fragment shownPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.contentFL && fragment.isVisible()) return fragment;
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Only texts inside contentFL are searched, so a label in the tab bar or drag frame cannot
     * satisfy the check. The check goes through TestBackend.await so it can pass once the page's
     * data have arrived.
     */
    private static void assertShows(MainActivity main, String text) {
        TestBackend.await(() -> Launcher.visibleTexts(main.findViewById(R.id.contentFL)).contains(text));
    }

    @Test
    public void theTabBarSwitchesTheFivePagesEachWithItsData() {
        // The signed-in member's data feed the mine page ("小舞") and the circle page (the member's
        // own dynamic) checked below.
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertShows(main, "如何挑选一双舒适的舞鞋");

        // Each tap is checked twice: the fragment type shows the right page is on top, and the
        // text shows its data loaded.
        Screens.click(main, R.id.tabRL1);
        assertTrue(shownPage(main) instanceof MusicFragment);
        assertShows(main, "广场舞");

        Screens.click(main, R.id.tabRL_shop);
        assertTrue(shownPage(main) instanceof ShopFragment);
        assertShows(main, "舞鞋");

        Screens.click(main, R.id.tabRL2);
        assertTrue(shownPage(main) instanceof MineFragment);
        assertShows(main, "小舞");

        Screens.click(main, R.id.tabRL3);
        assertTrue(shownPage(main) instanceof FriendCircleFragment);
        assertShows(main, "第一次跳完整支舞，开心");
    }

    @Test
    public void theBadgeShowsTheUnreadCountOfTheSignedInMember() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        // The count is read only after the badge turns visible, so the check does not catch it
        // before the answer arrives; "2" is the expected unread count.
        TestBackend.await(() -> main.tvMessageNumber.getVisibility() == View.VISIBLE);
        assertEquals("2", main.tvMessageNumber.getText().toString());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Screens.open(MainActivity.class, null);
        // The first back press must leave the screen running; only the second one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingTheMainScreenRightAfterItShowsLeavesNoCrash() {
        // The backend is touched before the activity is built, so it already exists when setup
        // sends requests.
        TestBackend.get();
        // Torn down right after setup, before its requests can answer; settle then runs the
        // leftover work, and the test passes if nothing throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Screens.settle();
    }

    @Test
    public void aVideoTappedOnTheHomeTabOpensThePlayerInTheDragFrame() {
        MainActivity main = Screens.open(MainActivity.class, null);
        DragFrame frame = main.findViewById(R.id.drag_frame);
        // The frame starts closed; the tap below must both make it visible and maximize it.
        assertTrue(frame.isClosed());
        RecyclerView videos = main.findViewById(R.id.mVideoRecycleView);
        // Rows exist only once the home list's data have arrived, so getChildAt(0) would be null
        // before this.
        TestBackend.await(() -> videos.getChildCount() > 0);

        videos.getChildAt(0).performClick();
        Screens.settle();

        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(frame.isMaximized());
        TestBackend.await(() -> Launcher.visibleTexts(frame).contains("水兵舞入门"));
    }

    /** Plays the home tab's first video in the drag frame, then its related "基础步伐教学第一课"; returns the related list. */
    private static View playFirstThenRelated(MainActivity main) {
        RecyclerView videos = main.findViewById(R.id.mVideoRecycleView);
        TestBackend.await(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).performClick();
        // The related list belongs to the video details shown in the drag frame but is looked up
        // from the activity's whole view tree.
        View related = main.findViewById(R.id.video_recycleView_video_details);
        Screens.awaitText(related, "基础步伐教学第一课");
        Screens.clickText(related, "基础步伐教学第一课");
        return related;
    }

    @Test
    public void aRelatedVideoShowsItsOwnDetailsWithoutTheCommentsOfTheLastOne() {
        MainActivity main = Screens.open(MainActivity.class, null);
        DragFrame frame = main.findViewById(R.id.drag_frame);
        View related = playFirstThenRelated(main);
        // "老师讲得真清楚" is a comment shown for the first related lesson; waiting for it proves
        // comments were loaded before the switch.
        Screens.awaitText(frame, "老师讲得真清楚");
        Screens.clickText(related, "公园晨练全记录");
        TestBackend.await(() -> Screens.text(main, R.id.title_video_details).equals("公园晨练全记录"));
        // The whole frame is searched, so the old lesson's comment must be gone, not merely pushed
        // out of view.
        assertFalse(Launcher.visibleTexts(frame).contains("老师讲得真清楚"));
    }

    @Test
    public void unlockingThePhoneAfterTheMainScreenClosedLeavesNoCrash() {
        // A controller is used instead of Screens.open so the test can pause, stop and destroy the
        // screen itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        playFirstThenRelated(main);
        // Waiting for the related lesson's title ensures its details are set up before the
        // teardown.
        TestBackend.await(() -> Screens.text(main, R.id.title_video_details).equals("基础步伐教学第一课"));
        controller.pause().stop().destroy();
        // The unlock broadcast goes to the application after destroy; idling the main looper for
        // one second runs whatever it triggers, and no exception means the test passes.
        main.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSystemLocaleChangeRestartsTheMainScreenWhileNoLanguageIsChosen() {
        MainActivity main = Screens.open(MainActivity.class, null);
        main.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        Screens.settle();
        // The restart must target MainActivity and carry FLAG_ACTIVITY_CLEAR_TASK; a plain start
        // without the flag would fail the mask check.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
