package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.fragment.NewReleaseVideoFragment;
import com.torrato.quDancing.ui.mine.fragment.NewReleaseZiXunFragment;
import com.torrato.quDancing.ui.mine.fragment.ReleaseViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRelease2ActivityTest {

    private static void publish(String video, String news) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (video != null) Screens.call(b -> new MemberModel().video_add(host, video, video, null, null, "01:00", "1", b));
        if (news != null) Screens.call(b -> new MemberModel().news_add(host, news, news, new ArrayList<String>(), "3", b));
    }

    @SuppressWarnings("unchecked")
    private static List<SnsTracelogModel> stored(int type) {
        return (List<SnsTracelogModel>) Screens.call(b -> new MemberModel().my_release(DatasStore.getCurMember().key, type, 1, b));
    }

    @Test
    public void deletesAPickedVideoAndAllNewsInEditMode() {
        Screens.signUp();
        publish("First steps", "Club news");
        publish("Second steps", null);
        MyRelease2Activity release = Screens.open(MyRelease2Activity.class, null);
        View decor = release.getWindow().getDecorView();
        assertTrue(Screens.texts(release).contains("|Second steps|"));

        Screens.tap(decor, release.getString(R.string.edit));
        Screens.row(decor, R.id.release_view_list, 0).performClick();
        Screens.click(release, R.id.btn_delete);
        Screens.tap(Screens.dialog(), release.getString(android.R.string.ok));
        assertEquals(1, stored(2).size());
        assertEquals("First steps", stored(2).get(0).trace_title);
        assertFalse(Screens.texts(release).contains("|Second steps|"));

        Screens.tap(decor, release.getString(R.string.cancel));
        Screens.click(release, R.id.rb_2);
        assertTrue(Screens.texts(release).contains("|Club news|"));
        Screens.tap(decor, release.getString(R.string.edit));
        Screens.click(release, R.id.ig_all_check);
        Screens.click(release, R.id.btn_delete);
        Screens.tap(Screens.dialog(), release.getString(android.R.string.ok));
        assertTrue(stored(1).isEmpty());
        assertTrue(Screens.texts(release), Screens.texts(release).contains("|" + release.getString(R.string.edit) + "|"));
    }

    @Test
    public void theOtherReleaseListsShowTheMembersReleases() {
        MemberModel me = Screens.signUp();
        publish("Solo video", "Solo news");
        String id = String.valueOf(me.member_id);
        Fragment[] lists = {NewReleaseVideoFragment.newInstance(id), NewReleaseZiXunFragment.newInstance(id), new ReleaseViewFragment()};
        String[] titles = {"Solo video", "Solo news", "Solo video"};
        for (int i = 0; i < lists.length; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists[i]).commitNow();
            Screens.settle();
            assertTrue(Screens.texts(host), Screens.texts(host).contains("|" + titles[i] + "|"));
        }
    }
}
