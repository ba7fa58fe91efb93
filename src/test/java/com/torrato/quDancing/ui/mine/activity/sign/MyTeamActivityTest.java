/*
 * Tests the team and event screens with the signed-in member. event opens the member's team list,
 * switches to the given tab and opens the first team's event; the first tab maps to fragment 0 and
 * the other tab to fragment 1. Further tests cover the fee, player, schedule and enrolment pages,
 * choosing a group and dancers, the list of the member's own games, and the fee lists. Other tests
 * check that refreshing or pulling up adds no duplicates and that answers arriving after a screen
 * is destroyed cause no crash. Background requests are awaited by waiting until no thread named
 * HttpUtils is alive, then idling the main looper so their results are delivered.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torrato.quDancing.*;
import com.torrato.quDancing.ui.mine.activity.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyTeamActivityTest {

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The event of the first team of the tab on the page of my teams. */
    private static EventDetailActivity event(int tab, String name) {
        signIn();
        MyTeamActivity teams = open(MyTeamActivity.class, null);
        click(teams, tab);
        shows(teams, name);
        // rb_1 shows fragment 0 and any other tab shows fragment 1; the first row of that
        // fragment's event list is opened.
        row(teams.getSupportFragmentManager().getFragments().get(tab == R.id.rb_1 ? 0 : 1).getView(), R.id.rv_event, 0).performClick();
        EventDetailActivity event = next(teams);
        shows(event, name);
        return event;
    }

    @Test
    public void aTeamsEventShowsItsFeesPlayersScheduleAndEnrolment() {
        EventDetailActivity event = event(R.id.rb_1, "全国广场舞大赛");
        shows(event, "浙江 杭州市 西湖区 杭州市体育馆");

        click(event, R.id.rl_fee);
        SignFeeActivity fee = next(event);
        shows(fee, "中老年广场舞团体组");
        click(fee, R.id.rb_2);
        // A second tap on the tab already chosen must leave the pager on page 1.
        click(fee, R.id.rb_2);
        assertEquals(1, ((ViewPager) fee.findViewById(R.id.view_pager)).getCurrentItem());

        click(event, R.id.rl_player);
        shows(next(event), "小舞");
        click(event, R.id.rl_schedule);
        MyEventActivity schedule = next(event);
        click(schedule, R.id.rl_event);
        // The schedule entry starts a web page; the intent is read rather than launched.
        Intent page = shadowOf(schedule).getNextStartedActivity();
        assertEquals(TbsWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the backend's base followed by the schedule path for common_id 1.
        assertEquals(TestBackend.get().url() + "/Wap/MyTeam/my_schedule?common_id=1", page.getStringExtra("mUrl"));

        click(event, R.id.tv_title);
        EnrolldetailsActivity events = next(event);
        row(decor(events), R.id.rv_enroll, 0).performClick();
        shows(next(events), "主办单位：广场舞协会");
    }

    @Test
    public void choosesAGroupThenDancersAndInvitesByQrCode() {
        EventDetailActivity event = event(R.id.rb_1, "全国广场舞大赛");
        click(event, R.id.rl_sign);
        ChooseGroupActivity groups = next(event);
        shows(groups, "中老年广场舞团体组");
        // Searching "双人" narrows the results so that the first row is the pair dance group, with
        // its 60.00 fee.
        type(groups, R.id.et_search, "双人");
        row(decor(groups), R.id.rv_result, 0).performClick();
        GroupDetailActivity group = next(groups);
        shows(group, "交谊舞双人组");
        shows(group, group.getString(R.string.game_fee, "60.00"));

        click(group, R.id.tv_add);
        // Robolectric records started activities without running them, so the dancer chooser is
        // opened from the recorded intent by hand.
        ChooseDancerActivity dancers = open(ChooseDancerActivity.class, shadowOf(group).getNextStartedActivityForResult().intent);
        click(dancers, R.id.ig_member);
        ImageView code = next(dancers).findViewById(R.id.iv_qr_code);
        // Glide fades from the placeholder into a loaded picture; a failed load shows the placeholder alone.
        await(() -> code.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void theOtherTabsOpenTheirTeamsEvent() {
        event(R.id.rb_2, "社区交谊舞联谊赛");
    }

    @Test
    public void myGamesAreSplitByPaymentAndEnrolmentsOpenTheirEvent() {
        signIn();
        MyGameActivity games = open(MyGameActivity.class, null);
        shows(games, "全国广场舞大赛");
        click(games, R.id.rb_2);
        View paid = games.getSupportFragmentManager().getFragments().get(1).getView();
        // With no paid games, the paid tab's list holds a single placeholder row whose empty_tv
        // shows no_message.
        assertEquals(games.getString(R.string.no_message), ((TextView) row(paid, R.id.dzf_recycler, 0).findViewById(R.id.empty_tv)).getText().toString());

        EnrollActivity enrol = open(EnrollActivity.class, null);
        shows(enrol, "社区交谊舞联谊赛");
        // The second enrolment row belongs to "社区交谊舞联谊赛" and opens that event.
        row(decor(enrol), R.id.enroll, 1).performClick();
        shows(next(enrol), "社区交谊舞联谊赛");
    }

    @Test
    public void aRefreshedFeeListShowsEachGroupOnce() {
        signIn();
        SignFeeActivity fee = open(SignFeeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignFeeActivity.class).putExtra("common_id", 1));
        for (int tap = 0; tap < 2; tap++) {
            // Clears the tap guard so that the second tap counts as a reload instead of being
            // ignored. Two loads must still leave one group, not two.
            resetTapGuard();
            click(fee, R.id.rb_2);
        }
        RecyclerView groups = row(fee.getSupportFragmentManager().getFragments().get(1).getView(), R.id.rv_paid, 0).findViewById(R.id.rv_group);
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void pullingUpTheFeeListsRepeatsNoPlayer() {
        signIn();
        SignFeeActivity fee = open(SignFeeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignFeeActivity.class).putExtra("common_id", 1));
        // Tab 0 holds the unpaid players in rv_pay and tab 1 the paid ones in rv_paid; each starts
        // with one player.
        for (int tab = 0; tab < 2; tab++) {
            View page = fee.getSupportFragmentManager().getFragments().get(tab).getView();
            RecyclerView players = page.findViewById(tab == 0 ? R.id.rv_pay : R.id.rv_paid);
            assertEquals(1, players.getAdapter().getItemCount());
            // A drag upward at the end of the one player asks for the next page.
            View pull = page.findViewById(R.id.smartRefreshLayout);
            // A press at y=300 followed by a move to y=100 is a 200px upward drag.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
            await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
            shadowOf(Looper.getMainLooper()).idle();
            // A further page must not append the same player again.
            assertEquals(1, players.getAdapter().getItemCount());
        }
    }

    @Test
    public void listsLeftBeforeTheirAnswersArriveDoNotCrash() {
        signIn();
        // The three screens share one intent shape; common_id matters only to SignFeeActivity.
        for (Class<? extends Activity> screen : Arrays.asList(SignFeeActivity.class, MyTeamActivity.class, MyGameActivity.class)) {
            // The stand-in answers once it is released, so the answers arrive after the screen is left.
            synchronized (TestBackend.get()) {
                // The whole life of the screen, from create to destroy, runs while the backend's
                // monitor is held, so no answer can come back in between.
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("common_id", 1)).setup().pause().stop().destroy();
            }
            // The test passes if delivering the late answers to the destroyed screen throws
            // nothing.
            await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
