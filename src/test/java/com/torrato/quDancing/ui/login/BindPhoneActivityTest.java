/*
 * Robolectric tests cover phone binding: requesting an SMS code for a fresh number, entering it,
 * and what happens after a wrong code. requestCode is shared by both tests and must run before a
 * code is typed, because the backend's smsCode(phone) only has a code once one has been sent. In
 * the first test the bound number is then passed back to the account binding screen by hand.
 */
package com.torrato.quDancing.ui.login;

import static com.torrato.quDancing.Screens.text;
import static com.torrato.quDancing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.activity.AccountBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh number.
     */
    private final String phone = Screens.freshPhone();

    @Before
    public void setUp() {
        // Runs before each test together with the tap guard reset.
        TestBackend.get();
        Screens.resetTapGuard();
    }

    private BindPhoneActivity requestCode(BindPhoneActivity bindPhone) {
        // The area code starts at +1, and the fresh number is typed after it.
        assertEquals("+1", text(bindPhone, R.id.tv_area_code));
        type(bindPhone, R.id.ed_phone, phone);
        Screens.click(bindPhone, R.id.btn_verify_code);
        // The wait ends on the send toast, so the backend has a code for this phone when the
        // method returns.
        TestBackend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return bindPhone;
    }

    @Test
    public void theBoundPhoneShowsOnTheBindingScreen() {
        LoginActivity login = Screens.open(LoginActivity.class, null);
        Screens.click(login, R.id.tv_login_qq);
        // The QQ sign-in finishes LoginActivity, so the account screen opens signed in.
        TestBackend.await(login::isFinishing);
        AccountBindActivity bind = Screens.open(AccountBindActivity.class, null);
        Screens.click(bind, R.id.tv_bind_phone);
        BindPhoneActivity bindPhone = requestCode(Screens.next(bind));
        // The code is read from the backend for this phone.
        type(bindPhone, R.id.ed_intput_verifycode, TestBackend.get().smsCode(phone));
        Screens.click(bindPhone, R.id.btn_sure);
        TestBackend.await(bindPhone::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // bind and bindPhone were opened separately, so the result is passed on by hand; the
        // request intent must match the one bind started so receiveResult can find its request
        // code.
        shadowOf(bind).receiveResult(new Intent(bind, BindPhoneActivity.class),
                shadowOf(bindPhone).getResultCode(), shadowOf(bindPhone).getResultIntent());
        assertEquals(phone, text(bind, R.id.tv_bind_phone));
        // The stored member's mobile must equal the bound phone, not only the text on screen.
        assertEquals(phone, DatasStore.getCurMember().member_mobile);
    }

    @Test
    public void aWrongOrShortCodeIsRefused() {
        Screens.register(Screens.freshPhone(), "abc123");
        BindPhoneActivity bindPhone = requestCode(Screens.open(BindPhoneActivity.class, null));
        // A 5-digit code is refused right away, with no backend call, so no wait is needed.
        type(bindPhone, R.id.ed_intput_verifycode, "12345");
        Screens.click(bindPhone, R.id.btn_sure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Of 000000 and 111111, the one that is not the code sent is picked, so the test never
        // types the real code by chance.
        String wrong = "000000".equals(TestBackend.get().smsCode(phone)) ? "111111" : "000000";
        type(bindPhone, R.id.ed_intput_verifycode, wrong);
        // The earlier identical toast is cleared, so the wait below can end only on a new refusal
        // from the backend.
        ShadowToast.reset();
        Screens.click(bindPhone, R.id.btn_sure);
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bindPhone.isFinishing());
    }
}
