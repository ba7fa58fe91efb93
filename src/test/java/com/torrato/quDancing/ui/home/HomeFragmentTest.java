/*
 * Robolectric tests cover the home screen's picks, video and news tabs, and the static helpers
 * here are shared by the other screen tests. openMain resets the tap guard before it opens
 * MainActivity, so taps from an earlier test do not block this one. records and titles read a
 * list's adapter data in order, and scrollToEnd pages a tab's list until its footer says there is
 * no more.
 */
package com.torrato.quDancing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.library.banner.BannerLayout;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Opens the main screen (on its home tab) with a fresh double-tap guard. */
    public static MainActivity openMain() {
        Screens.resetTapGuard();
        return Screens.open(MainActivity.class, null);
    }

    /** The records a list holds. */
    public static List<SnsTracelogModel> records(RecyclerView list) {
        List<SnsTracelogModel> records = new ArrayList<>();
        // The list must use a BaseQuickAdapter whose data are all SnsTracelogModel, or the casts
        // fail.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) records.add((SnsTracelogModel) o);
        return records;
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles keep the adapter's order, so indexOf and get(0) in callers refer to list
        // positions.
        for (SnsTracelogModel record : records(list)) titles.add(record.trace_title);
        return titles;
    }

    /** Scrolls the list to its end, as a user does to see the next page, and waits for its last page. */
    static List<String> scrollToEnd(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        // Scrolling to the last loaded item asks for the next page; the footer text confirms that
        // the last page has arrived.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.awaitText(list, "没有更多了");
        // The returned titles cover every page loaded.
        return titles(list);
    }

    @Test
    public void picksVideosAndNewsTabs() {
        MainActivity main = openMain();
        View picks = main.findViewById(R.id.superSwipeView);
        Screens.awaitText(picks, "广场舞金曲");
        RecyclerView news = picks.findViewById(R.id.mZixunRecycleView);
        // The news list is filled later, so the test waits for data before reading its first
        // title.
        TestBackend.await(() -> !records(news).isEmpty());
        Screens.awaitText(news, titles(news).get(0));
        assertTrue(((RecyclerView) picks.findViewById(R.id.mVideoRecycleView)).getAdapter().getItemCount() >= 4);
        // The first banner is the seed's video advert: a tap opens that video's detail.
        BannerLayout bannerLayout = picks.findViewById(R.id.recyclerBanner);
        RecyclerView banner = (RecyclerView) bannerLayout.getChildAt(0);
        // The banner's first child is its RecyclerView, and the test expects the 3 banner items of
        // the seed data.
        assertEquals(3, banner.getAdapter().getItemCount());
        // Autoplay is stopped so the item at position 0 does not scroll away before it is tapped.
        bannerLayout.setAutoPlaying(false);
        Screens.item(banner, 0).performClick();
        // peek does not use up the started intent, so getNextStartedActivity on the next line
        // still returns it.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // A default of 0 makes a missing trace_id extra fail the check instead of matching.
        assertEquals(1, detail.getIntExtra("trace_id", 0));

        // The video and news tabs page on to their end.
        Screens.click(main, R.id.rb_2);
        // containsAll checks that the titles are present in any order, and only after every page
        // has loaded.
        assertTrue(scrollToEnd(main, R.id.home_video_list).containsAll(List.of("水兵舞入门", "公园晨练全记录", "基础步伐教学第一课")));
        Screens.click(main, R.id.rb_3);
        assertTrue(scrollToEnd(main, R.id.home_zixun_list).containsAll(List.of("如何挑选一双舒适的舞鞋", "全国广场舞大赛报名开始")));
    }
}
