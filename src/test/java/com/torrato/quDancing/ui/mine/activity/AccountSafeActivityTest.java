/*
 * Robolectric tests of the account safety screen and the third-party binding screen it opens.
 * setUp registers a fresh member and reaches the safety screen through the mine tab and settings.
 * The binding tests tap a row and wait for its label to switch between 绑定 and 解除绑定. They then
 * prove the effect by signing out and signing in through that provider on the login screen,
 * checking whether the same member comes back. The last test checks that the password row opens
 * the SMS reset under its own title.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.login.ForgetPassActivity;
import com.torrato.quDancing.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    private final String phone = Screens.freshPhone();
    private AccountSafeActivity safe;

    /** A new member on the account safety screen, opened from the mine tab's settings. */
    @Before
    public void setUp() {
        Screens.register(phone, "abc123");
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.mineTab(main);
        Screens.click(main, R.id.setting_LL);
        SettingActivity setting = Screens.next(main);
        // In settings, the row with id edit_password opens this safety screen; on the safety
        // screen, the same id opens the reset.
        Screens.click(setting, R.id.edit_password);
        safe = Screens.next(setting);
    }

    /** Taps a row of the binding screen and waits until its label reads label. */
    private static void tap(AccountBindActivity bind, int row, String label) {
        Screens.click(bind, row);
        // The label switching is the only sign that the asynchronous bind or unbind has finished.
        TestBackend.await(() -> label.equals(text(bind, row)));
    }

    @Test
    public void bindingWeiboLetsItsAccountSignInAsTheMember() {
        Screens.click(safe, R.id.account_bind);
        AccountBindActivity bind = Screens.next(safe);
        // The phone row shows the member's number, and Weibo starts out unbound.
        assertEquals(phone, text(bind, R.id.tv_bind_phone));
        assertEquals("绑定", text(bind, R.id.tv_bind_sina));

        // Once bound, the row offers unbinding, while the QQ row stays unbound.
        tap(bind, R.id.tv_bind_sina, "解除绑定");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定", text(bind, R.id.tv_bind_qq));

        // Signing out and signing in through Weibo must bring back the member the account was
        // bound to.
        DatasStore.removeCurMember();
        LoginActivity login = Screens.open(LoginActivity.class, null);
        Screens.click(login, R.id.tv_login_sina);
        TestBackend.await(login::isFinishing);
        assertEquals(phone, DatasStore.getCurMember().member_mobile);
    }

    @Test
    public void unbindingQqLetsItsAccountNoLongerSignInAsTheMember() {
        Screens.click(safe, R.id.account_bind);
        AccountBindActivity bind = Screens.next(safe);
        // Waiting for 解除绑定 means QQ ends up bound before the unbind.
        tap(bind, R.id.tv_bind_qq, "解除绑定");

        // A new binding screen is opened, so the unbind works from freshly loaded state rather
        // than the first screen's.
        AccountBindActivity again = Screens.open(AccountBindActivity.class, null);
        tap(again, R.id.tv_bind_qq, "绑定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        DatasStore.removeCurMember();
        LoginActivity login = Screens.open(LoginActivity.class, null);
        Screens.click(login, R.id.tv_login_qq);
        TestBackend.await(login::isFinishing);
        // After the unbind, the QQ account signs in as some other member.
        assertNotEquals(phone, DatasStore.getCurMember().member_mobile);
    }

    @Test
    public void unbindingWeiboOnTheSameVisitLeavesItUnbound() {
        Screens.click(safe, R.id.account_bind);
        AccountBindActivity bind = Screens.next(safe);
        tap(bind, R.id.tv_bind_sina, "解除绑定");

        tap(bind, R.id.tv_bind_sina, "绑定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The unbind clears the stored member's Weibo openid, and a newly opened binding screen
        // also shows the row unbound.
        assertEquals("", DatasStore.getCurMember().member_sinaopenid);
        assertEquals("绑定", text(Screens.open(AccountBindActivity.class, null), R.id.tv_bind_sina));
    }

    @Test
    public void changingThePasswordOpensTheSmsResetUnderItsOwnTitle() {
        Screens.click(safe, R.id.edit_password);
        ForgetPassActivity forget = Screens.next(safe);
        // It is the same reset screen that login opens, but here it carries a different title from
        // the forgotten-password one.
        assertEquals("修改密码", forget.getTitle().toString());
    }
}
