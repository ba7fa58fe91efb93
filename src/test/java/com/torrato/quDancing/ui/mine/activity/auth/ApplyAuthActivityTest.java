/*
 * Drives member authentication end to end from the member's own page. authScreen opens
 * PersonalPageActivity for the current member, taps its apply button and returns whatever screen
 * that opens, so each call reflects the server state at that moment. The test signs up a new
 * member and is refused until one news item is published. It then applies, and
 * TestBackend.reviewAuth rejects and then passes the application, with the screen reopened after
 * each change. Every step depends on the server state left by the step before, so the order cannot
 * change.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.activity.MyRelease2ActivityTest;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyAuthActivityTest {

    /** The screen that the authentication button of the member's own page opens. */
    private static Activity authScreen() {
        PersonalPageActivity page = open(PersonalPageActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                PersonalPageActivity.class).putExtra("memberId", String.valueOf(DatasStore.getCurMember().member_id)));
        // Confirms the page has loaded the current member before the button is tapped.
        shows(page, DatasStore.getCurMember().member_nick);
        click(page, R.id.btn_apply_auth);
        return next(page);
    }

    @Test
    public void appliesAfterTheStepsThenIsPendingRejectedAndPassed() {
        MemberModel me = signUp();
        ApplyAuthActivity apply = (ApplyAuthActivity) authScreen();
        // With no news published yet, the publish button reads go_complete.
        await(() -> text(apply, R.id.btn_pblish_zixun).equals(apply.getString(R.string.go_complete)));
        type(apply, R.id.ed_auth_name, "Wang Li");
        click(apply, R.id.btn_submit_apply);
        // A name alone is not enough: while no news exists, submitting gives the auth_first toast.
        toast(apply.getString(R.string.auth_first));

        // Publishing one news item meets the requirement, and a fresh screen is opened because the
        // one above still shows the old state.
        MyRelease2ActivityTest.publish(null, "My first news");
        ApplyAuthActivity ready = (ApplyAuthActivity) authScreen();
        await(() -> text(ready, R.id.btn_pblish_zixun).equals(ready.getString(R.string.have_completed)));
        // With the step done but the name empty, submitting is refused with input_auth_name.
        click(ready, R.id.btn_submit_apply);
        toast(ready.getString(R.string.input_auth_name));
        type(ready, R.id.ed_auth_name, "Wang Li");
        // ClickUtils keeps the last click time across tests; the clock here starts anew with each test.
        SystemClock.sleep(3600_000);
        click(ready, R.id.btn_submit_apply);
        // A successful submit finishes the apply screen and opens AuthingActivity in its place.
        await(ready::isFinishing);
        assertEquals(AuthingActivity.class, next(ready).getClass());

        // While the application is pending, the same button opens AuthingActivity directly.
        assertTrue(authScreen() instanceof AuthingActivity);
        // The review is keyed by the member's mobile number; a rejection makes the button open
        // AuthFailedActivity, whose link leads back to applying.
        TestBackend.get().reviewAuth(me.member_mobile, false);
        AuthFailedActivity failed = (AuthFailedActivity) authScreen();
        click(failed, R.id.tv_auth_failed);
        assertEquals(ApplyAuthActivity.class, next(failed).getClass());
        TestBackend.get().reviewAuth(me.member_mobile, true);
        assertTrue(authScreen() instanceof AuthSuccessActivity);
    }
}
