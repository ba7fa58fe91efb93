/*
 * Runs the first launch from the launcher intent and checks its three outcomes. Agreeing to the
 * privacy dialog and tapping the last guide page opens the main screen and records that the first
 * launch is over. Cancelling the dialog, or denying the permissions asked for, finishes the
 * activity.
 */
package com.torrato.quDancing.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: the first launch, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not showing, so each test first confirms that the
        // privacy dialog came up on launch.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingThenTappingTheLastPageOpensTheMainScreenAndEndsTheFirstLaunch() throws Exception {
        Activity welcome = Launcher.launch();
        assertTrue(welcome instanceof WelcomeActivity);

        privacyDialog().findViewById(R.id.tv_agree).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(welcome.isFinishing());

        ViewPager pager = welcome.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Steps through the pages one by one without animation, then idles the main looper so the
        // pager lays out the pages near the last.
        for (int page = 1; page < 5; page++) pager.setCurrentItem(page, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page that has a click listener is taken as the last one.
            if (pager.getChildAt(i).hasOnClickListeners()) lastPage = pager.getChildAt(i);
        }
        lastPage.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The default of true means a missing key fails just as a stored true would.
        assertFalse(welcome.getSharedPreferences("datas_store", Context.MODE_PRIVATE).getBoolean("first_launch", true));
    }

    @Test
    public void cancellingThePrivacyDialogFinishes() throws Exception {
        Activity welcome = Launcher.launch();
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void denyingTheRequestedPermissionsFinishes() throws Exception {
        Activity welcome = Launcher.launch();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers the activity's own last request, with its request code, denying every
        // permission.
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, asked, denied);
        assertTrue(welcome.isFinishing());
    }
}
