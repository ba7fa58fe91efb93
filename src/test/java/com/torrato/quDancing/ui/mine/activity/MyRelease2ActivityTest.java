/*
 * Robolectric tests for the member's release lists. Videos and news are published through
 * MemberModel, deleted from the release screen's edit mode, and checked on the backend with
 * stored. Both helpers are public static, so other tests can seed and read releases the same way.
 * A third test checks that edit mode still opens after the activity is recreated.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.fragment.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyRelease2ActivityTest {

    public static void publish(String video, String news) {
        // video_add and news_add take an Activity, so a bare activity that has been set up serves
        // as host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null title skips that kind; the empty string, the nulls, "01:00" and "1" fill the
        // remaining video fields unchanged.
        if (video != null) call(b -> new MemberModel().video_add(host, video, "", null, null, "01:00", "1", b));
        // The news title is also used as its content, and no pictures are attached.
        if (news != null) call(b -> new MemberModel().news_add(host, news, news, new ArrayList<String>(), "3", b));
    }

    @SuppressWarnings("unchecked")
    public static List<SnsTracelogModel> stored(int type) {
        // Type 2 lists videos and type 1 lists news here, page 1 only.
        return (List<SnsTracelogModel>) call(b -> new MemberModel().my_release(DatasStore.getCurMember().key, type, 1, b));
    }

    @Test
    public void deletesAPickedVideoAndAllNewsInEditMode() {
        signUp();
        publish("First steps", "Club news");
        publish("Second steps", null);
        MyRelease2Activity release = open(MyRelease2Activity.class, null);
        View decor = release.getWindow().getDecorView();
        // The later video is listed first, so row 0 below is "Second steps".
        shows(release, "Second steps");
        assertFalse(release.findViewById(R.id.btn_delete).isShown());
        tap(decor, release.getString(R.string.edit));
        assertTrue(release.findViewById(R.id.btn_delete).isShown());
        row(decor, R.id.release_view_list, 0).performClick();
        click(release, R.id.btn_delete);
        tap(dialog(), release.getString(android.R.string.ok));
        shows(release, "First steps");
        assertFalse(texts(release).contains("|Second steps|"));
        assertEquals("First steps", stored(2).get(0).trace_title);
        assertEquals(1, stored(2).size());

        // Edit mode is left before switching to the news tab with rb_2.
        tap(decor, release.getString(R.string.cancel));
        click(release, R.id.rb_2);
        shows(release, "Club news");
        tap(decor, release.getString(R.string.edit));
        // ig_all_check picks every news row.
        click(release, R.id.ig_all_check);
        click(release, R.id.btn_delete);
        tap(dialog(), release.getString(android.R.string.ok));
        await(() -> stored(1).isEmpty());
        // Once the list is empty the title offers edit again, so edit mode was left.
        shows(release, release.getString(R.string.edit));
    }

    @Test
    public void theOtherReleaseListsShowTheMembersReleases() {
        MemberModel me = signUp();
        publish("Solo video", "Solo news");
        String id = String.valueOf(me.member_id);
        // Each fragment is hosted alone; the two newInstance fragments get the member id, while
        // ReleaseViewFragment gets none.
        Fragment[] lists = {NewReleaseVideoFragment.newInstance(id), NewReleaseZiXunFragment.newInstance(id), new ReleaseViewFragment()};
        String[] titles = {"Solo video", "Solo news", "Solo video"};
        // titles[i] is the text expected in lists[i]; a fresh host for each fragment keeps their
        // views apart.
        for (int i = 0; i < lists.length; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists[i]).commitNow();
            shows(host, titles[i]);
        }
    }

    @Test
    public void editModeOpensAfterTheScreenIsRecreated() {
        signUp();
        publish("Turned video", null);
        ActivityController<MyRelease2Activity> screen = Robolectric.buildActivity(MyRelease2Activity.class).setup();
        settle();
        // recreate rebuilds the activity as a configuration change would; fetching row 0 makes
        // sure the new instance has loaded the list before edit is pressed.
        MyRelease2Activity release = screen.recreate().get();
        row(release.getWindow().getDecorView(), R.id.release_view_list, 0);
        // navRight presses the title bar's right action, which must show rl_edit on the recreated
        // instance too.
        navRight(release);
        assertEquals(View.VISIBLE, release.findViewById(R.id.rl_edit).getVisibility());
    }
}
