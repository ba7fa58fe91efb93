package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    private static void collect(int traceId, int type) {
        Screens.call(b -> new MemberModel().favorites_add(traceId, type, b));
    }

    @SuppressWarnings("unchecked")
    private static List<SnsTracelogModel> stored(int type) {
        return (List<SnsTracelogModel>) Screens.call(b -> new MemberModel().favorites_list_other(DatasStore.getCurMember().key, type, 1, b));
    }

    private static View page(MyCollectActivity collect, int index) {
        ((ViewPager) collect.findViewById(R.id.view_pager)).setCurrentItem(index);
        Screens.settle();
        Fragment f = collect.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    private static void press(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    @Test
    public void removesAPickedVideoAndAllNewsInEditMode() {
        Screens.signUp();
        collect(2, 2);
        collect(4, 2);
        collect(6, 3);
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.ll_my_collect);
        MyCollectActivity collect = Screens.next(main);
        assertTrue(Screens.texts(collect).contains("|水兵舞入门|"));

        View videos = page(collect, 0);
        Screens.click(collect, R.id.tv_editor);
        Screens.row(videos, R.id.rv_video_collct, 0).performClick();
        press(videos, R.id.btn_delete);
        confirm();
        assertEquals(1, stored(2).size());
        assertEquals(2, stored(2).get(0).trace_id);
        assertTrue(Screens.texts(collect).contains("|基础步伐教学第二课|"));
        assertFalse(Screens.texts(collect).contains("|水兵舞入门|"));
        assertEquals(collect.getString(R.string.edit), collect.tvEditor.getText().toString());

        View news = page(collect, 1);
        Screens.click(collect, R.id.tv_editor);
        press(news, R.id.rl_checked_all);
        press(news, R.id.btn_delete);
        confirm();
        assertTrue(stored(3).isEmpty());
        assertFalse(Screens.texts(collect).contains("跳舞前热身的五个要点"));
    }

    @Test
    public void aRowOpensTheVideoOutsideEditModeAndDeleteNeedsAPick() {
        Screens.signUp();
        collect(3, 2);
        MyCollectActivity collect = Screens.open(MyCollectActivity.class, null);
        View videos = page(collect, 0);
        Screens.row(videos, R.id.rv_video_collct, 0).performClick();
        assertEquals(VideoDetailsActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

        Screens.click(collect, R.id.tv_editor);
        press(videos, R.id.btn_delete);
        assertEquals(collect.getString(R.string.no_choose_cancel_collect_item), ShadowToast.getTextOfLatestToast());
        Screens.row(videos, R.id.rv_video_collct, 0).performClick();
        assertNull(shadowOf(collect).getNextStartedActivity());
        assertEquals(1, stored(2).size());
    }

    @Test
    public void theSingleListsRemoveTheirPicks() {
        Screens.signUp();
        collect(1, 2);
        collect(5, 3);
        VideoCollectActivity videos = Screens.open(VideoCollectActivity.class, null);
        assertTrue(Screens.texts(videos).contains("|基础步伐教学第一课|"));
        Screens.tap(videos.getWindow().getDecorView(), videos.getString(R.string.edit));
        Screens.row(videos.getWindow().getDecorView(), R.id.rv_video_collct, 0).performClick();
        Screens.click(videos, R.id.btn_delete);
        Screens.tap(Screens.dialog(), videos.getString(android.R.string.ok));
        assertTrue(stored(2).isEmpty());

        ZixunCollectActivity news = Screens.open(ZixunCollectActivity.class, null);
        assertTrue(Screens.texts(news).contains("|全国广场舞大赛报名开始|"));
        Screens.tap(news.getWindow().getDecorView(), news.getString(R.string.edit));
        Screens.click(news, R.id.rl_checked_all);
        Screens.click(news, R.id.btn_delete);
        Screens.tap(Screens.dialog(), news.getString(android.R.string.ok));
        assertTrue(stored(3).isEmpty());
    }
}
