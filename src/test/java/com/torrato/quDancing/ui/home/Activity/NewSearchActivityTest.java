/*
 * Tests of the search screen opened from the home tab's search icon: hot words, typed searches,
 * the three result tabs and the search history. results taps a result tab and collects names from
 * the list of the page whose tag ends with that tab's index. history reads the history list's
 * adapter data. The last test destroys the screen while its requests are still open and checks
 * that the late answers cause no crash.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {

    /** Taps the result tab (0 music, 1 video, 2 news), then waits until its list holds names. */
    static List<String> results(NewSearchActivity search, int tab, String... names) {
        ((RadioGroup) search.findViewById(R.id.orderRg)).getChildAt(tab).performClick();
        Screens.settle();
        List<String> shown = new ArrayList<>();
        TestBackend.await(() -> {
            // shown is rebuilt on every attempt, so names from an earlier try do not pile up.
            shown.clear();
            for (Fragment page : search.getSupportFragmentManager().getFragments()) {
                // A page belongs to a tab when its tag ends with ":" and the index; tab 1 matches
                // tags ending ":1".
                if (!page.getTag().endsWith(":" + tab)) continue;
                for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.home_video_list)).getAdapter()).getData())
                    shown.add(o instanceof MusicModel ? ((MusicModel) o).music_name : ((SnsTracelogModel) o).trace_title);
            }
            // containsAll checks only presence, not order or exclusivity; with no names it holds
            // at once, and the list is what the page shows then.
            return shown.containsAll(List.of(names));
        });
        return shown;
    }

    static List<?> history(NewSearchActivity search) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.hot_search_history)).getAdapter()).getData();
    }

    static NewSearchActivity openFromHome() {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.search_home_icon);
        return Screens.next(main);
    }

    @Test
    public void hotWordsTypedSearchAndHistory() {
        NewSearchActivity search = openFromHome();
        Screens.awaitText(search.findViewById(R.id.search_frame), "水兵舞");
        Screens.type(search, R.id.content, "教学");
        Screens.click(search, R.id.search_image);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        results(search, 1, "基础步伐教学第二课", "基础步伐教学第一课");
        assertTrue(results(search, 2).isEmpty());

        // Back to the hot words: the typed word is in the history; a tapped hot word searches too.
        Screens.click(search, R.id.search_quxiao);
        // One typed search leaves exactly one history entry.
        assertEquals(List.of("教学"), history(search));
        Screens.clickText(search.findViewById(R.id.hot_search_keys), "广场舞");
        results(search, 2, "全国广场舞大赛报名开始");
        results(search, 0, "欢快的节奏", "山歌唱起来", "舞动青春");
    }

    @Test
    public void emptyWordIsRefusedAndHistoryClears() {
        NewSearchActivity search = openFromHome();
        Screens.click(search, R.id.search_image);
        assertEquals(search.getString(R.string.input_information), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_result).getVisibility());

        Screens.type(search, R.id.content, "恰恰");
        Screens.click(search, R.id.search_image);
        results(search, 0, "恰恰时光", "慢三之夜");
        Screens.type(search, R.id.content, "广场舞");
        Screens.click(search, R.id.search_image);
        results(search, 2, "全国广场舞大赛报名开始");
        Screens.type(search, R.id.content, "恰恰");
        Screens.click(search, R.id.search_image);
        results(search, 0, "恰恰时光");
        Screens.click(search, R.id.search_quxiao);
        // Three searches with two words leave two entries, the repeated "恰恰" once, the last word
        // searched first.
        assertEquals(List.of("恰恰", "广场舞"), history(search));
        Screens.click(search, R.id.tv_clear_history);
        assertTrue(history(search).isEmpty());
    }

    @Test
    public void doubleTapOnAHistoryKeysClearRemovesIt() {
        NewSearchActivity search = openFromHome();
        Screens.type(search, R.id.content, "恰恰");
        Screens.click(search, R.id.search_image);
        Screens.click(search, R.id.search_quxiao);
        View clear = Screens.item(search.findViewById(R.id.hot_search_history), 0).findViewById(R.id.ig_clear);
        // Two taps on the only entry's clear button must leave the history empty.
        clear.performClick();
        clear.performClick();
        assertTrue(history(search).isEmpty());
    }

    @Test
    public void answersAfterTheSearchIsLeftDoNotCrash() {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.search_home_icon);
        // Built with a controller from the intent main started, so the test can destroy the screen
        // itself.
        ActivityController<NewSearchActivity> search = Robolectric.buildActivity(NewSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Screens.type(search.get(), R.id.content, "恰恰");
        // The stand-in answers once it is released, so the answers arrive after the screen is left.
        synchronized (TestBackend.get()) {
            search.get().findViewById(R.id.search_image).performClick();
            // Idling inside the block lets the click send its requests, and the screen is
            // destroyed before the block ends.
            shadowOf(Looper.getMainLooper()).idle();
            search.pause().stop().destroy();
        }
        // Waits until no thread named "HttpUtils" is alive, meaning the requests have finished;
        // the last idle delivers their callbacks to the destroyed screen.
        TestBackend.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
