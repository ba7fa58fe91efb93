package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.fragment.SearchMusicFragment;
import com.torrato.quDancing.ui.home.fragment.SearchVideoFragment;
import com.torrato.quDancing.ui.home.fragment.SearchZixunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {

    /** Taps the result tab of the page (0 music, 1 video, 2 news) and gives that page. */
    static <T extends Fragment> T page(NewSearchActivity search, Class<T> cls) {
        int tab = cls == SearchMusicFragment.class ? 0 : cls == SearchVideoFragment.class ? 1 : 2;
        ((RadioGroup) search.findViewById(R.id.orderRg)).getChildAt(tab).performClick();
        Screens.settle();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static List<String> items(Fragment page) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.home_video_list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) names.add(o instanceof MusicModel ? ((MusicModel) o).music_name : ((SnsTracelogModel) o).trace_title);
        return names;
    }

    static void awaitItems(Fragment page, String... names) {
        TestBackend.await(() -> items(page).containsAll(List.of(names)));
    }

    static NewSearchActivity openFromHome() {
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.search_home_icon);
        return Screens.next(main);
    }

    @Test
    public void hotWordsTypedSearchAndHistory() {
        NewSearchActivity search = openFromHome();
        TestBackend.await(() -> Launcher.visibleTexts(search.findViewById(R.id.search_frame)).containsAll(List.of("广场舞", "水兵舞", "舞鞋")));

        ((EditText) search.findViewById(R.id.content)).setText("教学");
        Screens.click(search, R.id.search_image);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        awaitItems(page(search, SearchVideoFragment.class), "基础步伐教学第二课", "基础步伐教学第一课");
        SearchZixunFragment news = page(search, SearchZixunFragment.class);
        TestBackend.await(() -> news.getView().findViewById(R.id.ll_search_empty).getVisibility() == View.VISIBLE);
        assertTrue(items(news).isEmpty());

        // Back to the hot words: the typed word is in the history; a tapped hot word searches music too.
        Screens.click(search, R.id.search_quxiao);
        RecyclerView history = search.findViewById(R.id.hot_search_history);
        assertEquals(List.of("教学"), ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData());
        RecyclerView hot = search.findViewById(R.id.hot_search_keys);
        hot.getChildAt(0).performClick();
        awaitItems(page(search, SearchZixunFragment.class), "全国广场舞大赛报名开始");
        awaitItems(page(search, SearchMusicFragment.class), "欢快的节奏", "山歌唱起来", "舞动青春");
    }

    @Test
    public void emptyWordIsRefusedAndHistoryClears() {
        NewSearchActivity search = openFromHome();
        Screens.click(search, R.id.search_image);
        assertEquals(search.getString(R.string.input_information), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_result).getVisibility());

        ((EditText) search.findViewById(R.id.content)).setText("恰恰");
        Screens.click(search, R.id.search_image);
        awaitItems(page(search, SearchMusicFragment.class), "恰恰时光", "慢三之夜");
        Screens.click(search, R.id.search_quxiao);
        Screens.click(search, R.id.tv_clear_history);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.hot_search_history)).getAdapter()).getData().isEmpty());
    }
}
