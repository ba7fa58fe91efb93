/*
 * Robolectric tests for a member's personal page, which page opens with the member id as a string
 * extra. They cover the profile, dynamics and photo tab of the page for member 1, and following
 * another member from its page. The follow count is checked on the own page and on the backend,
 * and unfollowing is done from the follows list. A fan is also shown in the fans list and followed
 * back from there.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.fragment.PhotoFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    /**
     * Any id value is accepted and put as a string extra named memberId.
     */
    static PersonalPageActivity page(Object memberId) {
        return open(PersonalPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class)
                .putExtra("memberId", String.valueOf(memberId)));
    }

    @Test
    public void ownPageShowsTheMemberItsDynamicsAndItsPhotos() {
        signIn();
        PersonalPageActivity page = page(1);
        // After signIn, the page for member 1 must show these profile and dynamics texts.
        for (String text : new String[]{"小舞", "热爱广场舞", "第一次跳完整支舞，开心"}) shows(page, text);
        ((ViewPager) page.findViewById(R.id.main_vp_container)).setCurrentItem(1);
        settle();
        View photos = null;
        // The photo fragment is looked up by type, not by index, among the attached fragments.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof PhotoFragment) photos = f.getView();
        row(photos, R.id.rv_photo, 0).performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The first photo's URL must point at the backend's /img/photo10_1.png.
        assertEquals(TestBackend.get().url() + "/img/photo10_1.png", pager.getStringArrayListExtra(PhotoFragment.EXTRA_IMAGE_URLS).get(0));
    }

    @Test
    public void followsAMemberFromItsPageAndUnfollowsFromMyFollows() {
        signUp();
        PersonalPageActivity other = page(3);
        shows(other, other.getString(R.string.focus));
        click(other, R.id.ll_add_watch);
        shows(other, other.getString(R.string.focused));
        click(other, R.id.ll_fans);
        // On another member's page, tapping the fans entry starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());
        click(other, R.id.rl_head);
        PersonalInfoActivity info = next(other);
        shows(info, "晨练大叔");
        shows(info, "广东 广州市 天河区");

        PersonalPageActivity mine = page(DatasStore.getCurMember().member_id);
        // Polls until the follow count reads 1, the single follow just made.
        await(() -> "1".equals(text(mine, R.id.tv_watch)));
        click(mine, R.id.ll_watch);
        MyWatchingActivity watching = next(mine);
        tap(watching.getWindow().getDecorView(), watching.getString(R.string.cancel_focus));
        assertFalse(texts(watching).contains("|晨练大叔|"));
        // Unfollowing must bring the backend's follow count back to 0.
        await(() -> ((MemberModel) call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).sns_follownum == 0);
    }

    @Test
    public void aFanIsListedAndCanBeFollowedBack() {
        MemberModel star = signUp();
        // The second signUp leaves fan as the signed-in member, and fan follows star.
        MemberModel fan = signUp();
        PersonalPageActivity starsPage = page(star.member_id);
        shows(starsPage, starsPage.getString(R.string.focus));
        click(starsPage, R.id.ll_add_watch);
        shows(starsPage, starsPage.getString(R.string.focused));
        // Logs back in as star with the shared test password, so the page opened next is star's
        // own.
        call(b -> new MemberModel().Login("86", star.member_mobile, PASSWORD, b));

        PersonalPageActivity mine = page(star.member_id);
        await(() -> "1".equals(text(mine, R.id.tv_fans)));
        click(mine, R.id.ll_fans);
        MyFansActivity fans = next(mine);
        shows(fans, fan.member_nick);
        // rl_watch in the fan's row follows the fan back, after which the fan's page must show
        // focused.
        row(fans.getWindow().getDecorView(), R.id.rv_fans, 0).findViewById(R.id.rl_watch).performClick();
        shows(page(fan.member_id), fans.getString(R.string.focused));
    }
}
