/*
 * Robolectric tests of the mine tab, which is opened by tapping tabRL2 on MainActivity. One test
 * signs in and goes through a table pairing each entry view with the screen class it must start,
 * checking next after each click. Another signs in a different member through MemberModel.Login
 * and checks the compact points format and which entries show. The last checks the signed-out
 * header and that an entry then leads to login.
 */
package com.torrato.quDancing.ui.mine;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.activity.*;
import com.torrato.quDancing.ui.mine.activity.points.MyPointsActivity;
import com.torrato.quDancing.ui.music.activity.LocalVideoActivity;
import com.torrato.quDancing.ui.shop.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        return main;
    }

    @Test
    public void headerShowsTheMemberAndEveryEntryOpensItsScreen() {
        signIn();
        MainActivity main = mineTab();
        // Each header value must appear somewhere on the tab: the points, the nickname, and the
        // fan and follow counts formatted through their string resources with 1.
        for (String text : new String[]{"500", "小舞", main.getString(R.string.fans_num, 1), main.getString(R.string.focus_num, 1)}) shows(main, text);

        // Each row pairs a view id with the class it must start. The game and group entries all
        // share TbsWebViewActivity.
        Object[][] entries = {{R.id.center_LL, PersonalPageActivity.class}, {R.id.ig_message, MessageActivity.class},
                {R.id.order_LL, OrderListActivity.class}, {R.id.order_business, BusOrderActivity.class},
                {R.id.yue_LL, BalanceActivity.class}, {R.id.video_LL, LocalVideoActivity.class}, {R.id.setting_LL, SettingActivity.class},
                {R.id.ll_my_game, TbsWebViewActivity.class}, {R.id.ll_join_game, TbsWebViewActivity.class}, {R.id.ll_my_group, TbsWebViewActivity.class},
                {R.id.ll_after_sold, AfterSaleOrderListActivity.class}, {R.id.ll_my_address, AddressListActivity.class},
                {R.id.ll_my_collect, MyCollectActivity.class}, {R.id.ll_feedback_help, SuggestActivity.class}, {R.id.rl_points, MyPointsActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // next gives the activity the click started, and its class is compared with the
            // expected one.
            assertEquals(entry[1], next(main).getClass());
        }
    }

    @Test
    public void pointsOverAThousandShowInThousandsAndATeacherGetsTheBadge() {
        // Signs in through the model directly, without the login screen.
        call(b -> new MemberModel().Login("86", "13800000002", PASSWORD, b));
        MainActivity main = mineTab();
        // Points over a thousand show as thousands with two decimals, so for example 1200 points
        // read 1.20K.
        shows(main, "1.20K");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ig_vauth).getVisibility());
        // For this member the game manager entry is hidden while the my group entry shows.
        assertEquals(View.GONE, main.findViewById(R.id.ll_game_manager).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_group).getVisibility());
    }

    @Test
    public void signedOutTheHeaderAsksToLogInAndEntriesOpenLogin() {
        MainActivity main = mineTab();
        shows(main, main.getString(R.string.login_register));
        click(main, R.id.yue_LL);
        // While signed out, the balance entry starts LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
