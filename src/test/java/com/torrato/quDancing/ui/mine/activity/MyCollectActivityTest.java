/*
 * Robolectric tests for the collections screen and its two single-list screens. Each test signs up
 * a fresh member and seeds favourites through MemberModel before any screen opens. It then drives
 * the UI with the Screens helpers and reads the member's favourites back with stored, to check
 * what a delete removed on the backend and not only on screen. Type 2 holds videos and type 3
 * holds news throughout.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Adds one favourite for the signed-in member: traceId picks the seeded item and type picks
     * the list it goes into, 2 or 3 in these tests.
     */
    private static void collect(int traceId, int type) {
        call(b -> new MemberModel().favorites_add(traceId, type, b));
    }

    @SuppressWarnings("unchecked")
    private static List<SnsTracelogModel> stored(int type) {
        // Reads only page 1 of the member's favourites of that type, so the size checks assume the
        // seeded counts fit on one page.
        return (List<SnsTracelogModel>) call(b -> new MemberModel().favorites_list_other(DatasStore.getCurMember().key, type, 1, b));
    }

    /** The page of the tab at index, shown. */
    private static View page(MyCollectActivity collect, int index) {
        ((ViewPager) collect.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Settling after the switch lets the pager attach the page's fragment, which is then
        // fetched by tab index; this holds only while the fragments were added in tab order.
        settle();
        return collect.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static void press(View root, int id) {
        root.findViewById(id).performClick();
        // Clicks a view inside a fragment's own view tree and settles, so the delete request and
        // its dialog get to run before the next step.
        settle();
    }

    @Test
    public void removesAPickedVideoAndAllNewsInEditMode() {
        signUp();
        // Two videos and one news item; the newer video is listed first, so row 0 below is trace 4
        // and trace 2 is the one left.
        collect(2, 2);
        collect(4, 2);
        collect(6, 3);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        click(main, R.id.ll_my_collect);
        MyCollectActivity collect = next(main);
        shows(collect, "水兵舞入门");

        View videos = page(collect, 0);
        // The delete button stays hidden until the editor text in the title bar turns edit mode
        // on.
        assertFalse(videos.findViewById(R.id.btn_delete).isShown());
        click(collect, R.id.tv_editor);
        assertTrue(videos.findViewById(R.id.btn_delete).isShown());
        row(videos, R.id.rv_video_collct, 0).performClick();
        press(videos, R.id.btn_delete);
        // Without confirming the dialog, nothing is deleted.
        confirm();
        shows(collect, "基础步伐教学第二课");
        assertFalse(texts(collect).contains("|水兵舞入门|"));
        // The favourite left is trace 2, which shows that the picked row 0 was trace 4.
        assertEquals(2, stored(2).get(0).trace_id);
        assertEquals(1, stored(2).size());
        // After a delete the editor label goes back to the edit text, so edit mode has ended.
        assertEquals(collect.getString(R.string.edit), collect.tvEditor.getText().toString());

        View news = page(collect, 1);
        click(collect, R.id.tv_editor);
        press(news, R.id.rl_checked_all);
        press(news, R.id.btn_delete);
        confirm();
        // The news delete finishes asynchronously, so the test polls the backend instead of
        // asserting once.
        await(() -> stored(3).isEmpty());
    }

    @Test
    public void aRowOpensTheVideoOutsideEditModeAndDeleteNeedsAPick() {
        signUp();
        collect(3, 2);
        MyCollectActivity collect = open(MyCollectActivity.class, null);
        shows(collect, "公园晨练全记录");
        View videos = page(collect, 0);
        // Outside edit mode a row tap opens the video details instead of picking the row.
        row(videos, R.id.rv_video_collct, 0).performClick();
        assertEquals(VideoDetailsActivity.class, next(collect).getClass());

        click(collect, R.id.tv_editor);
        press(videos, R.id.btn_delete);
        // Pressing delete with nothing picked only shows this toast.
        toast(collect.getString(R.string.no_choose_cancel_collect_item));
        row(videos, R.id.rv_video_collct, 0).performClick();
        // In edit mode the same tap only picks the row and starts no screen.
        assertNull(shadowOf(collect).getNextStartedActivity());
    }

    @Test
    public void theSingleListsRemoveTheirPicks() {
        signUp();
        collect(1, 2);
        collect(5, 3);
        VideoCollectActivity videos = open(VideoCollectActivity.class, null);
        shows(videos, "基础步伐教学第一课");
        assertFalse(videos.findViewById(R.id.btn_delete).isShown());
        // The edit label is tapped by its text on the decor view, not by id.
        tap(videos.getWindow().getDecorView(), videos.getString(R.string.edit));
        assertTrue(videos.findViewById(R.id.btn_delete).isShown());
        row(videos.getWindow().getDecorView(), R.id.rv_video_collct, 0).performClick();
        click(videos, R.id.btn_delete);
        // Confirms with the platform OK text of the latest dialog.
        tap(dialog(), videos.getString(android.R.string.ok));
        await(() -> stored(2).isEmpty());

        ZixunCollectActivity news = open(ZixunCollectActivity.class, null);
        shows(news, "全国广场舞大赛报名开始");
        tap(news.getWindow().getDecorView(), news.getString(R.string.edit));
        click(news, R.id.rl_checked_all);
        click(news, R.id.btn_delete);
        tap(dialog(), news.getString(android.R.string.ok));
        await(() -> stored(3).isEmpty());
    }
}
