package com.torrato.quDancing.ui.mine.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.ui.mine.activity.EnrollActivity;
import com.torrato.quDancing.ui.mine.activity.EnrolldetailsActivity;
import com.torrato.quDancing.ui.mine.activity.EnrollsActivity;
import com.torrato.quDancing.ui.mine.activity.MyGameActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyTeamActivityTest {

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The event of the first team on the page of my teams with the given tab. */
    private static EventDetailActivity event(int tab) {
        Screens.signIn();
        MyTeamActivity teams = Screens.open(MyTeamActivity.class, null);
        Screens.click(teams, tab);
        Fragment page = teams.getSupportFragmentManager().getFragments().get(tab == R.id.rb_1 ? 0 : 1);
        Screens.row(page.getView(), R.id.rv_event, 0).performClick();
        return Screens.next(teams);
    }

    @Test
    public void aTeamsEventShowsItsFeesPlayersScheduleAndEnrolment() {
        EventDetailActivity event = event(R.id.rb_1);
        assertTrue(Screens.texts(event).contains("|全国广场舞大赛|") && Screens.texts(event).contains("|浙江 杭州市 西湖区 杭州市体育馆|"));

        Screens.click(event, R.id.rl_fee);
        SignFeeActivity fee = Screens.next(event);
        assertTrue(Screens.texts(fee).contains("|中老年广场舞团体组|"));
        Screens.click(fee, R.id.rb_2);
        Screens.click(fee, R.id.rb_2);
        assertEquals(1, ((android.support.v4.view.ViewPager) fee.findViewById(R.id.view_pager)).getCurrentItem());

        Screens.click(event, R.id.rl_player);
        assertTrue(Screens.texts(Screens.next(event)).contains("|小舞|"));
        Screens.click(event, R.id.rl_schedule);
        MyEventActivity schedule = Screens.next(event);
        Screens.click(schedule, R.id.rl_event);
        Intent page = shadowOf(schedule).getNextStartedActivity();
        assertEquals(TbsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestBackend.get().url() + "/Wap/MyTeam/my_schedule?common_id=1", page.getStringExtra("mUrl"));

        Screens.click(event, R.id.tv_title);
        EnrolldetailsActivity events = Screens.next(event);
        Screens.row(decor(events), R.id.rv_enroll, 0).performClick();
        EnrollsActivity detail = Screens.next(events);
        assertTrue(Screens.texts(detail).contains("|全国广场舞大赛|") && Screens.texts(detail).contains("|主办单位：广场舞协会|"));
    }

    @Test
    public void choosesAGroupThenDancersAndInvitesByQrCode() {
        EventDetailActivity event = event(R.id.rb_1);
        Screens.click(event, R.id.rl_sign);
        ChooseGroupActivity groups = Screens.next(event);
        assertTrue(Screens.texts(groups).contains("|中老年广场舞团体组|"));
        ((EditText) groups.findViewById(R.id.et_search)).setText("双人");
        Screens.settle();
        Screens.row(decor(groups), R.id.rv_result, 0).performClick();
        GroupDetailActivity group = Screens.next(groups);
        assertTrue(Screens.texts(group), Screens.texts(group).contains("|交谊舞双人组|") && Screens.texts(group).contains("|" + group.getString(R.string.game_fee, "60.00") + "|"));

        Screens.click(group, R.id.tv_add);
        ChooseDancerActivity dancers = Screens.open(ChooseDancerActivity.class, shadowOf(group).getNextStartedActivityForResult().intent);
        Screens.click(dancers, R.id.ig_member);
        InviteMemberActivity invite = Screens.next(dancers);
        ImageView code = invite.findViewById(R.id.iv_qr_code);
        // Glide fades from the placeholder into a loaded picture; a failed load shows the placeholder alone.
        TestBackend.await(() -> code.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void theOtherTabsOpenTheirTeamsEvent() {
        EventDetailActivity event = event(R.id.rb_2);
        assertTrue(Screens.texts(event).contains("|社区交谊舞联谊赛|"));
    }

    @Test
    public void myGamesAreSplitByPaymentAndEnrolmentsOpenTheirEvent() {
        Screens.signIn();
        MyGameActivity games = Screens.open(MyGameActivity.class, null);
        assertTrue(Screens.texts(games).contains("|全国广场舞大赛|"));
        Screens.click(games, R.id.rb_2);
        View paid = games.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(games.getString(R.string.no_message), ((TextView) Screens.row(paid, R.id.dzf_recycler, 0).findViewById(R.id.empty_tv)).getText().toString());

        EnrollActivity enrol = Screens.open(EnrollActivity.class, null);
        Screens.row(decor(enrol), R.id.enroll, 1).performClick();
        EnrollsActivity detail = Screens.next(enrol);
        assertTrue(Screens.texts(detail).contains("|社区交谊舞联谊赛|"));
    }
}
