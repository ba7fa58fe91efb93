/*
 * Robolectric tests of registration, reached from the login screen, in three steps: phone, SMS
 * code, then password. The steps share one screen and are told apart by which of the rl_phone,
 * rl_code and rl_input_password groups is visible. Typing the right code is enough to reveal the
 * password step, with no button press. pickArea drives the separate area-code picker and feeds its
 * result back by hand, since Robolectric does not deliver activity results by itself. The other
 * tests cover a wrong code, an already registered phone, and the password and agreement checks.
 */
package com.torrato.quDancing.ui.login;

import static com.torrato.quDancing.Screens.text;
import static com.torrato.quDancing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.yiang.phoneareacode.AreaCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final String phone = Screens.freshPhone();

    @Before
    public void setUp() {
        TestBackend.get();
        Screens.resetTapGuard();
    }

    private RegisterActivity openFromLogin() {
        LoginActivity login = Screens.open(LoginActivity.class, null);
        Screens.click(login, R.id.tv_register);
        return Screens.next(login);
    }

    /** Picks the area with calling code tel in the area code screen and hands its result back. */
    private static void pickArea(RegisterActivity screen, String tel) {
        Screens.click(screen, R.id.tv_area_code);
        AreaCodeActivity picker = Screens.next(screen);
        // The picker's list is found by position, as the second child of the first child of the
        // content view. A layout change in the picker breaks this lookup.
        ListView areas = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < areas.getCount(); i++) {
            // Rows are built through the adapter, so rows never laid out are checked too. A row
            // matches when its text ends in two spaces, a plus and the code; for tel "86" that is
            // a row ending "  +86".
            TextView row = (TextView) areas.getAdapter().getView(i, null, areas);
            if (row.getText().toString().endsWith("  +" + tel)) {
                // The row's position is passed as both the position and the id.
                areas.performItemClick(row, i, i);
                break;
            }
        }
        // If no row matched, nothing was clicked and this assertion fails.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to RegisterActivity as if the picker had
        // returned to it.
        shadowOf(screen).receiveResult(new Intent(screen, AreaCodeActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void stepsFromPhoneToCodeToPasswordRegisterAndSignIn() {
        RegisterActivity register = openFromLogin();
        pickArea(register, "86");
        assertEquals("+86", text(register, R.id.tv_area_code));

        type(register, R.id.ed_login_phone, phone);
        Screens.click(register, R.id.btn_complete);
        // A sent code makes the code group visible, and the success toast comes with it.
        TestBackend.await(() -> register.findViewById(R.id.rl_code).getVisibility() == View.VISIBLE);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        type(register, R.id.ed_real_code, TestBackend.get().smsCode(phone));
        // Typing the correct code alone reveals the password group.
        TestBackend.await(() -> register.findViewById(R.id.rl_input_password).getVisibility() == View.VISIBLE);

        type(register, R.id.ed_password, "abc123");
        Screens.click(register, R.id.btn_complete_login);
        TestBackend.await(register::isFinishing);

        // A finished registration starts MainActivity and leaves the new member signed in with
        // this phone.
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(DatasStore.isLogin());
        assertEquals(phone, DatasStore.getCurMember().member_mobile);
    }

    @Test
    public void wrongCodeIsRefusedAndClearedAndTheStepStays() {
        RegisterActivity register = openFromLogin();
        type(register, R.id.ed_login_phone, phone);
        Screens.click(register, R.id.btn_complete);
        TestBackend.await(() -> register.findViewById(R.id.rl_code).getVisibility() == View.VISIBLE);

        // Picks a code that cannot match the issued one, as in the reset test.
        String wrong = "000000".equals(TestBackend.get().smsCode(phone)) ? "111111" : "000000";
        type(register, R.id.ed_real_code, wrong);
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code is cleared from its field, and the password step stays hidden.
        assertEquals("", text(register, R.id.ed_real_code));
        assertEquals(View.GONE, register.findViewById(R.id.rl_input_password).getVisibility());
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        RegisterActivity register = openFromLogin();
        type(register, R.id.ed_login_phone, Screens.PHONE);
        Screens.click(register, R.id.btn_complete);
        TestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The phone step stays shown, so the number can be changed.
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_phone).getVisibility());
    }

    @Test
    public void passwordRulesAndTheAgreementAreCheckedBeforeRegistering() {
        RegisterActivity register = openFromLogin();
        // The password is typed while the phone step is still shown. The checks run on the click
        // alone, and their toasts are read without waiting.
        type(register, R.id.ed_password, "abc 123");
        Screens.click(register, R.id.btn_complete_login);
        assertEquals("密码须为6到16位字母或数字", ShadowToast.getTextOfLatestToast());

        type(register, R.id.ed_password, "abc123");
        // This tap leaves the agreement unaccepted, so the now legal password is refused for that
        // reason instead.
        Screens.click(register, R.id.ig_protocol);
        Screens.click(register, R.id.btn_complete_login);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
