package com.torrato.quDancing.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;
import com.torrato.quDancing.ui.circle.fragment.DynamicsFragment;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.circle.fragment.WatchDynamicsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest {

    /** Opens the main screen's circle tab. */
    public static MainActivity openCircle() {
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL3);
        return main;
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        Fragment circle = main.getSupportFragmentManager().findFragmentByTag("page_4");
        for (Fragment f : circle.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static List<SnsTracelogModel> items(Fragment page) {
        List<SnsTracelogModel> items = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData()) items.add((SnsTracelogModel) o);
        return items;
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_dynamics);
    }

    public static List<String> contents(Fragment page) {
        List<String> contents = new ArrayList<>();
        for (SnsTracelogModel item : items(page)) contents.add(item.trace_content);
        return contents;
    }

    @Test
    public void hotAndFollowedDynamics() {
        Screens.signIn();
        MainActivity main = openCircle();
        HotDynamicsFragment hot = page(main, HotDynamicsFragment.class);
        TestBackend.await(() -> contents(hot).containsAll(List.of("新编的舞蹈，大家觉得怎么样？", "今天的晨练来了好多新朋友！", "第一次跳完整支舞，开心")));

        // A like on a row counts at once; a tap on the row opens its detail.
        int row = contents(hot).indexOf("新编的舞蹈，大家觉得怎么样？");
        View item = Screens.item(list(hot), row);
        TextView likes = item.findViewById(R.id.tv_zan_num);
        int before = items(hot).get(row).trace_likecount;
        boolean liked = items(hot).get(row).is_like == 1;
        item.findViewById(R.id.ig_zan).performClick();
        TestBackend.await(() -> items(hot).get(row).trace_likecount == before + (liked ? -1 : 1));
        assertEquals(String.valueOf(before + (liked ? -1 : 1)), likes.getText().toString());
        item.performClick();
        DynamicsDetailsActivity detail = Screens.next(main);
        Screens.awaitText(detail.getWindow().getDecorView(), "新编的舞蹈，大家觉得怎么样？");

        Screens.click(main, R.id.rb_2);
        WatchDynamicsFragment followed = page(main, WatchDynamicsFragment.class);
        TestBackend.await(() -> contents(followed).contains("新编的舞蹈，大家觉得怎么样？"));
        // The member's own dynamic is not among the followed ones.
        assertFalse(contents(followed).contains("第一次跳完整支舞，开心"));
    }

    @Test
    public void avatarOpensTheMembersDynamics() {
        Screens.signIn();
        MainActivity main = openCircle();
        HotDynamicsFragment hot = page(main, HotDynamicsFragment.class);
        TestBackend.await(() -> contents(hot).contains("今天的晨练来了好多新朋友！"));
        Screens.item(list(hot), contents(hot).indexOf("今天的晨练来了好多新朋友！")).findViewById(R.id.ig_avatar).performClick();
        PersonalPageActivity person = Screens.next(main);
        DynamicsFragment dynamics = null;
        for (Fragment f : person.getSupportFragmentManager().getFragments()) if (f instanceof DynamicsFragment) dynamics = (DynamicsFragment) f;
        DynamicsFragment mine = dynamics;
        TestBackend.await(() -> contents(mine).contains("今天的晨练来了好多新朋友！"));
        for (SnsTracelogModel item : items(mine)) assertEquals(3, item.trace_memberid);
    }

    @Test
    public void signedOutFollowedIsEmpty() {
        MainActivity main = openCircle();
        Screens.click(main, R.id.rb_2);
        WatchDynamicsFragment followed = page(main, WatchDynamicsFragment.class);
        Screens.settle();
        assertTrue(items(followed).isEmpty());

        Screens.awaitText(followed.getView(), main.getString(R.string.add_focus));
    }
}
