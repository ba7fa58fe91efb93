/*
 * Robolectric tests of the login screen, both opened from the mine tab of MainActivity and opened
 * on its own. Tests that start from the mine tab keep MainActivity's controller in main.
 * backToMine waits for login to finish, then pauses and resumes main so the tab reloads and shows
 * the signed-in member. The other tests check that input is refused before any request and that
 * the backend's wrong-password reply is shown.
 */
package com.torrato.quDancing.ui.login;

import static com.torrato.quDancing.Screens.text;
import static com.torrato.quDancing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // The result is ignored; the call is made for its effect, so TestBackend is in place
        // before any screen opens.
        TestBackend.get();
        Screens.resetTapGuard();
    }

    /** MainActivity on its mine tab, nobody signed in; the login screen opened from the header. */
    private ActivityController<MainActivity> main;

    private LoginActivity openLoginFromMineTab() {
        // setup drives the activity through create, start and resume. The controller is kept so
        // backToMine can pause and resume it later.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        Screens.mineTab(main.get());
        // The login/register label in the header confirms nobody is signed in yet.
        assertEquals("登录/注册", text(main.get(), R.id.name_my));
        Screens.click(main.get(), R.id.center_LL);
        return Screens.next(main.get());
    }

    private void backToMine(LoginActivity login) {
        TestBackend.await(login::isFinishing);
        // Pausing and resuming main stands for coming back to it after login. awaitLoaded then
        // waits for the tab to finish reloading.
        main.pause().resume();
        Screens.awaitLoaded();
    }

    @Test
    public void phoneAndPasswordShowTheMemberOnTheMineTab() {
        LoginActivity login = openLoginFromMineTab();
        type(login, R.id.ed_login_phone, Screens.PHONE);
        type(login, R.id.ed_login_password, Screens.PASSWORD);
        Screens.click(login, R.id.btn_login);
        backToMine(login);

        assertEquals("小舞", text(main.get(), R.id.name_my));
        // The shown points are compared with the stored member's value rather than a fixed number.
        assertEquals(String.valueOf(DatasStore.getCurMember().member_points), text(main.get(), R.id.tv_score));
        assertEquals(Screens.PHONE, DatasStore.getUserPhone());
    }

    @Test
    public void thirdPartyAccountSignsInAsItsOwnMember() {
        LoginActivity login = openLoginFromMineTab();
        // The third-party login needs no typed credentials. The member it signs in is identified
        // by its WeChat openid.
        Screens.click(login, R.id.tv_login_wx);
        backToMine(login);

        assertEquals("weixin_user", text(main.get(), R.id.name_my));
        assertEquals("standin_weixin", DatasStore.getCurMember().member_wx_openid);
    }

    @Test
    public void shortPhoneOrEmptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = Screens.open(LoginActivity.class, null);
        type(login, R.id.ed_login_phone, "123");
        Screens.click(login, R.id.btn_login);
        // The three-digit phone is refused with a toast that is read at once. The valid phone with
        // an empty password then gets the password prompt.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.ed_login_phone, Screens.PHONE);
        Screens.click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorAndStays() {
        LoginActivity login = Screens.open(LoginActivity.class, null);
        type(login, R.id.ed_login_phone, Screens.PHONE);
        type(login, R.id.ed_login_password, "654321");
        Screens.click(login, R.id.btn_login);
        TestBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both the login state and the screen stay as they were.
        assertFalse(DatasStore.isLogin());
        assertFalse(login.isFinishing());
    }
}
