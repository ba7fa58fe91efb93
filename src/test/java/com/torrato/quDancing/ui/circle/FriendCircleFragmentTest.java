/*
 * Tests of the circle tab's hot and followed dynamics lists, with helpers the other circle tests
 * reuse. openCircle opens the main screen and taps the circle tab. list finds the rv_dynamics
 * RecyclerView of the child page of a given class, either under the main screen's "page_4"
 * fragment or under any fragment manager. contents maps a list's records to their texts, and row
 * waits for a text and gives its index. The tests cover liking and opening a dynamic, the followed
 * list's contents, an avatar opening a member page, signing out and back in, and the followed list
 * while signed out.
 */
package com.torrato.quDancing.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.circle.fragment.DynamicsFragment;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.circle.fragment.WatchDynamicsFragment;
import com.torrato.quDancing.ui.home.HomeFragmentTest;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest {

    /** Opens the main screen's circle tab. */
    public static MainActivity openCircle() {
        MainActivity main = HomeFragmentTest.openMain();
        Screens.click(main, R.id.tabRL3);
        return main;
    }

    /** The list of dynamics of the circle's page of cls. */
    public static RecyclerView list(MainActivity main, Class<?> cls) {
        // The circle's pages are children of the fragment tagged "page_4", so the search goes
        // through that fragment's child manager; the tag exists only after openCircle has tapped
        // the tab.
        return list(main.getSupportFragmentManager().findFragmentByTag("page_4").getChildFragmentManager(), cls);
    }

    static RecyclerView list(FragmentManager manager, Class<?> cls) {
        // The first fragment that is an instance of cls wins; its view must already exist, and the
        // AssertionError names the class when none matches.
        for (Fragment f : manager.getFragments()) if (cls.isInstance(f)) return f.getView().findViewById(R.id.rv_dynamics);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        // The order follows HomeFragmentTest.records, so an index here is the adapter position
        // that row and Screens.item use.
        for (SnsTracelogModel item : HomeFragmentTest.records(list)) contents.add(item.trace_content);
        return contents;
    }

    /** Waits until the list holds the dynamic with content, then gives its row. */
    public static int row(RecyclerView list, String content) {
        TestBackend.await(() -> contents(list).contains(content));
        // The list is read again after the wait, and indexOf gives the first row with that text.
        return contents(list).indexOf(content);
    }

    @Test
    public void hotDynamicsLikeAndDetail() {
        Screens.signUp();
        MainActivity main = openCircle();
        RecyclerView hot = list(main, HotDynamicsFragment.class);
        row(hot, "今天的晨练来了好多新朋友！");
        int row = row(hot, "新编的舞蹈，大家觉得怎么样？");
        // A new member's like on a row counts at once; a tap on the row opens its detail.
        View item = Screens.item(hot, row);
        // The expected text is taken from the record before the tap; a record with 4 likes, for
        // example, expects "5" to appear in the row.
        String likes = String.valueOf(HomeFragmentTest.records(hot).get(row).trace_likecount + 1);
        item.findViewById(R.id.ig_zan).performClick();
        Screens.awaitText(item, likes);
        item.performClick();
        // Screens.next gives the activity the row tap started, and its decor view must show the
        // dynamic's text.
        Screens.awaitText(Screens.<DynamicsDetailsActivity>next(main).getWindow().getDecorView(), "新编的舞蹈，大家觉得怎么样？");
    }

    @Test
    public void followedHoldsTheFollowedMembersDynamics() {
        Screens.signIn();
        MainActivity main = openCircle();
        // rb_2 switches the circle to its followed page, whose list is looked up afterwards.
        Screens.click(main, R.id.rb_2);
        RecyclerView followed = list(main, WatchDynamicsFragment.class);
        row(followed, "新编的舞蹈，大家觉得怎么样？");
        // The member's own dynamic is not among the followed ones.
        assertFalse(contents(followed).contains("第一次跳完整支舞，开心"));
    }

    @Test
    public void avatarOpensTheMembersDynamics() {
        Screens.signIn();
        MainActivity main = openCircle();
        RecyclerView hot = list(main, HotDynamicsFragment.class);
        // The avatar of the row holding that dynamic is tapped, not the row itself.
        Screens.item(hot, row(hot, "今天的晨练来了好多新朋友！")).findViewById(R.id.ig_avatar).performClick();
        PersonalPageActivity person = Screens.next(main);
        RecyclerView dynamics = list(person.getSupportFragmentManager(), DynamicsFragment.class);
        row(dynamics, "今天的晨练来了好多新朋友！");
        // Every record on the member page must carry member id 3, the same member whose avatar was
        // tapped.
        for (SnsTracelogModel item : HomeFragmentTest.records(dynamics)) assertEquals(3, item.trace_memberid);
    }

    @Test
    public void followedShowsAgainWhenTheMemberSignsBackIn() {
        Screens.signIn();
        MainActivity main = openCircle();
        Screens.click(main, R.id.rb_2);
        RecyclerView followed = list(main, WatchDynamicsFragment.class);
        row(followed, "新编的舞蹈，大家觉得怎么样？");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Removing the stored member and then pausing and resuming the screen acts as a sign-out
        // while the screen stays open.
        DatasStore.removeCurMember();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The signed-out screen's requests answer (and drop the member) before the member signs back in.
        TestBackend.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
        // The member signs back in only after the signed-out requests are done, and the next
        // resume must fill the same followed list again.
        Screens.signIn();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        row(followed, "新编的舞蹈，大家觉得怎么样？");
    }

    @Test
    public void signedOutFollowedIsEmpty() {
        MainActivity main = openCircle();
        Screens.click(main, R.id.rb_2);
        RecyclerView followed = list(main, WatchDynamicsFragment.class);
        // While signed out, the list shows the add_focus prompt and its adapter holds no records.
        Screens.awaitText(followed, main.getString(R.string.add_focus));
        assertTrue(HomeFragmentTest.records(followed).isEmpty());
    }
}
