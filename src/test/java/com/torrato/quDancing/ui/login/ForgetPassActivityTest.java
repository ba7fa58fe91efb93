/*
 * Robolectric tests of the password reset that the login screen's forgotten-password link opens.
 * setUp registers a fresh phone with the password old123, signs out and opens the login screen.
 * openWithCode then goes to the reset screen, enters that phone and waits for the toast saying the
 * code was sent. The tests read the issued code from TestBackend. They check that a correct code
 * with a legal password lets the new password sign in, that a bad password or a bad code leaves
 * old123 working, and that an unknown phone gets no code.
 */
package com.torrato.quDancing.ui.login;

import static com.torrato.quDancing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.system.DatasStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test registers its own number and never
     * meets another test's account.
     */
    private final String phone = Screens.freshPhone();
    private LoginActivity login;

    @Before
    public void setUp() {
        Screens.register(phone, "old123");
        // Clearing the current member makes the login screen open signed out, whatever register
        // left stored.
        DatasStore.removeCurMember();
        Screens.resetTapGuard();
        login = Screens.open(LoginActivity.class, null);
    }

    private ForgetPassActivity openWithCode() {
        Screens.click(login, R.id.tv_forget_password);
        ForgetPassActivity forget = Screens.next(login);
        // The title and the +1 default area code are asserted here, so every test that goes
        // through openWithCode also checks them.
        assertEquals("忘记密码", forget.getTitle().toString());
        assertEquals("+1", Screens.text(forget, R.id.tv_area_code));
        type(forget, R.id.ed_phone, phone);
        Screens.click(forget, R.id.btn_verify_code);
        // The code request is asynchronous, so waiting for this toast makes sure the backend has
        // issued a code before smsCode is read.
        TestBackend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return forget;
    }

    @Test
    public void theNewPasswordSignsIn() {
        ForgetPassActivity forget = openWithCode();
        // The code comes straight from TestBackend's record for this phone.
        type(forget, R.id.ed_intput_verifycode, TestBackend.get().smsCode(phone));
        type(forget, R.id.ed_input_pass, "new456");
        Screens.click(forget, R.id.btn_sure);
        // The screen finishing is the sign that the reset went through, so the toast is checked
        // only after it.
        TestBackend.await(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // login is the LoginActivity from setUp, still under the finished reset screen, so it can
        // be used again.
        type(login, R.id.ed_login_phone, phone);
        type(login, R.id.ed_login_password, "new456");
        Screens.click(login, R.id.btn_login);
        TestBackend.await(login::isFinishing);
        assertEquals(phone, DatasStore.getCurMember().member_mobile);
    }

    @Test
    public void aWrongCodeOrAnIllegalPasswordChangesNothing() {
        ForgetPassActivity forget = openWithCode();
        type(forget, R.id.ed_intput_verifycode, TestBackend.get().smsCode(phone));
        // The space makes the password illegal. The toast is read right after the click, with no
        // await, so this check runs before any request.
        type(forget, R.id.ed_input_pass, "new 456");
        Screens.click(forget, R.id.btn_sure);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Picks a code that cannot match the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(TestBackend.get().smsCode(phone)) ? "111111" : "000000";
        type(forget, R.id.ed_intput_verifycode, wrong);
        type(forget, R.id.ed_input_pass, "new456");
        Screens.click(forget, R.id.btn_sure);
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // Signing in with old123 shows that neither failed attempt changed the password.
        type(login, R.id.ed_login_phone, phone);
        type(login, R.id.ed_login_password, "old123");
        Screens.click(login, R.id.btn_login);
        TestBackend.await(login::isFinishing);
        assertTrue(DatasStore.isLogin());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        Screens.click(login, R.id.tv_forget_password);
        ForgetPassActivity forget = Screens.next(login);
        type(forget, R.id.ed_phone, Screens.freshPhone());
        Screens.click(forget, R.id.btn_verify_code);
        TestBackend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code button is still clickable, so the member can ask again.
        assertTrue(forget.findViewById(R.id.btn_verify_code).isClickable());
    }
}
