package com.torrato.quDancing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.torrato.quDancing.ui.home.fragment.HomeJingxuanFragment;
import com.torrato.quDancing.ui.home.fragment.HomeVideoFragment;
import com.torrato.quDancing.ui.home.fragment.HomeZixunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("page_0");
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Scrolls the list to its end, as a user does to see the next page. */
    static void scrollToEnd(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
    }

    /** The titles of the records a list holds. */
    public static List<String> titles(View root, int listId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(listId)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (Object o : adapter.getData()) titles.add(((SnsTracelogModel) o).trace_title);
        return titles;
    }

    @Test
    public void picksVideosAndNewsTabs() {
        MainActivity main = Screens.open(MainActivity.class, null);
        HomeJingxuanFragment picks = page(main, HomeJingxuanFragment.class);
        Screens.awaitText(picks.getView(), "广场舞金曲");
        Screens.awaitText(picks.getView(), "如何挑选一双舒适的舞鞋");
        RecyclerView videos = picks.getView().findViewById(R.id.mVideoRecycleView);
        assertTrue(videos.getAdapter().getItemCount() >= 4);
        // The first banner is the seed's video advert: a tap opens that video's detail.
        BannerLayout bannerLayout = picks.getView().findViewById(R.id.recyclerBanner);
        RecyclerView banner = (RecyclerView) bannerLayout.getChildAt(0);
        assertEquals(3, banner.getAdapter().getItemCount());
        bannerLayout.setAutoPlaying(false);
        banner.scrollToPosition(0);
        Screens.settle();
        banner.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("trace_id", 0));

        Screens.click(main, R.id.rb_2);
        HomeVideoFragment video = page(main, HomeVideoFragment.class);
        scrollToEnd(video.getView(), R.id.home_video_list);
        Screens.awaitText(video.getView(), "没有更多了");
        assertTrue(titles(video.getView(), R.id.home_video_list).containsAll(List.of("水兵舞入门", "公园晨练全记录", "基础步伐教学第一课")));

        Screens.click(main, R.id.rb_3);
        HomeZixunFragment news = page(main, HomeZixunFragment.class);
        scrollToEnd(news.getView(), R.id.home_zixun_list);
        Screens.awaitText(news.getView(), "没有更多了");
        assertTrue(titles(news.getView(), R.id.home_zixun_list).containsAll(List.of("如何挑选一双舒适的舞鞋", "全国广场舞大赛报名开始")));
    }
}
