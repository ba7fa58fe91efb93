package com.torrato.quDancing.ui.mine.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplyAuthActivityTest {

    /** The screen that the authentication button of the member's own page opens. */
    private static Activity authScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class)
                .putExtra("memberId", String.valueOf(DatasStore.getCurMember().member_id));
        PersonalPageActivity page = Screens.open(PersonalPageActivity.class, intent);
        Screens.click(page, R.id.btn_apply_auth);
        return Screens.next(page);
    }

    @Test
    public void appliesAfterTheStepsThenIsPendingRejectedAndPassed() {
        MemberModel me = Screens.signUp();
        ApplyAuthActivity apply = (ApplyAuthActivity) authScreen();
        assertEquals(apply.getString(R.string.go_complete), ((TextView) apply.findViewById(R.id.btn_pblish_zixun)).getText().toString());
        ((EditText) apply.findViewById(R.id.ed_auth_name)).setText("Wang Li");
        Screens.click(apply, R.id.btn_submit_apply);
        assertEquals(apply.getString(R.string.auth_first), ShadowToast.getTextOfLatestToast());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.call(b -> new MemberModel().news_add(host, "My first news", "Hello", new ArrayList<String>(), "3", b));
        apply = (ApplyAuthActivity) authScreen();
        assertEquals(apply.getString(R.string.have_completed), ((TextView) apply.findViewById(R.id.btn_pblish_zixun)).getText().toString());
        Screens.click(apply, R.id.btn_submit_apply);
        assertEquals(apply.getString(R.string.input_auth_name), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.ed_auth_name)).setText("Wang Li");
        // ClickUtils keeps the last click time across tests; the clock here starts anew with each test.
        SystemClock.sleep(3600_000);
        Screens.click(apply, R.id.btn_submit_apply);
        assertTrue(apply.isFinishing());
        assertEquals(AuthingActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        assertTrue(authScreen() instanceof AuthingActivity);
        TestBackend.get().reviewAuth(me.member_mobile, false);
        AuthFailedActivity failed = (AuthFailedActivity) authScreen();
        Screens.click(failed, R.id.tv_auth_failed);
        assertEquals(ApplyAuthActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        TestBackend.get().reviewAuth(me.member_mobile, true);
        assertTrue(authScreen() instanceof AuthSuccessActivity);
    }
}
