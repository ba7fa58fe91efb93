package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.fragment.PhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    private static PersonalPageActivity page(String memberId) {
        return Screens.open(PersonalPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class).putExtra("memberId", memberId));
    }

    private static String text(PersonalPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void ownPageShowsTheMemberItsDynamicsAndItsPhotos() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.center_LL);
        PersonalPageActivity page = Screens.next(main);
        assertTrue(Screens.texts(page).startsWith("|小舞|") && Screens.texts(page).contains("|热爱广场舞|"));
        assertTrue(Screens.texts(page).contains("|第一次跳完整支舞，开心|"));

        ((ViewPager) page.findViewById(R.id.main_vp_container)).setCurrentItem(1);
        Screens.settle();
        Fragment photos = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof PhotoFragment) photos = f;
        Screens.row(photos.getView(), R.id.rv_photo, 0).performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(TestBackend.get().url() + "/img/photo10_1.png", pager.getStringArrayListExtra(PhotoFragment.EXTRA_IMAGE_URLS).get(0));
    }

    @Test
    public void followsAMemberFromItsPageAndUnfollowsFromMyFollows() {
        Screens.signUp();
        PersonalPageActivity other = page("3");
        assertEquals(other.getString(R.string.focus), text(other, R.id.tv_add_watch));
        Screens.click(other, R.id.ll_add_watch);
        assertEquals(other.getString(R.string.focused), text(other, R.id.tv_add_watch));
        Screens.click(other, R.id.ll_fans);
        assertNull(shadowOf(other).getNextStartedActivity());
        Screens.click(other, R.id.rl_head);
        PersonalInfoActivity info = Screens.next(other);
        assertTrue(Screens.texts(info), Screens.texts(info).contains("晨练大叔") && Screens.texts(info).contains("广东 广州市 天河区"));

        PersonalPageActivity mine = page(String.valueOf(DatasStore.getCurMember().member_id));
        assertEquals("1", text(mine, R.id.tv_watch));
        Screens.click(mine, R.id.ll_watch);
        MyWatchingActivity watching = Screens.next(mine);
        assertTrue(Screens.texts(watching).contains("|晨练大叔|"));
        Screens.tap(watching.getWindow().getDecorView(), watching.getString(R.string.cancel_focus));
        assertFalse(Screens.texts(watching).contains("|晨练大叔|"));
        assertEquals(0, ((MemberModel) Screens.call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).sns_follownum);
    }

    @Test
    public void aFanIsListedAndCanBeFollowedBack() {
        MemberModel star = Screens.signUp();
        MemberModel fan = Screens.signUp();
        Screens.click(page(String.valueOf(star.member_id)), R.id.ll_add_watch);
        Screens.call(b -> new MemberModel().Login("86", star.member_mobile, Screens.PASSWORD, b));

        PersonalPageActivity mine = page(String.valueOf(star.member_id));
        assertEquals("1", text(mine, R.id.tv_fans));
        Screens.click(mine, R.id.ll_fans);
        MyFansActivity fans = Screens.next(mine);
        assertTrue(Screens.texts(fans).contains("|" + fan.member_nick + "|"));
        Screens.row(fans.getWindow().getDecorView(), R.id.rv_fans, 0).findViewById(R.id.rl_watch).performClick();
        Screens.settle();
        PersonalPageActivity fansPage = page(String.valueOf(fan.member_id));
        assertEquals(fans.getString(R.string.focused), text(fansPage, R.id.tv_add_watch));
    }
}
