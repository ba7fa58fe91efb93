/*
 * Robolectric tests for the settings screen. setUp signs in and builds MainActivity through a
 * controller kept in main, so the logout test can pause and resume it. It then opens settings from
 * the mine tab, and each test works on that settings instance. The tests cover network choices
 * kept across instances, copying the service phone, clearing the cache, logging out with and
 * without a member, and the about page's links.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Kept as a controller, not just the activity, so lifecycle steps can be run again after
     * logout.
     */
    private ActivityController<MainActivity> main;
    private SettingActivity setting;

    /** The seed member's settings, opened from the mine tab. */
    @Before
    public void setUp() {
        Screens.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        Screens.mineTab(main.get());
        Screens.click(main.get(), R.id.setting_LL);
        setting = Screens.next(main.get());
    }

    /**
     * Casts the latest dialog to the support AlertDialog to reach its list view and buttons; any
     * other dialog type would fail the cast.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void networkChoicesAreKeptAndTheServicePhoneIsCopied() {
        // The phone number comes from the backend, so the test waits for it before clicking
        // anything.
        TestBackend.await(() -> "400-000-0000".equals(text(setting, R.id.tv_phone)));
        Screens.click(setting, R.id.rl_video_play);
        // Position 1 in each list is the choice for both WiFi and mobile networks, as the texts
        // checked below show.
        dialog().getListView().performItemClick(null, 1, 1);
        Screens.click(setting, R.id.rl_music_download);
        dialog().getListView().performItemClick(null, 1, 1);
        // Picking an item must dismiss the dialog.
        assertFalse(dialog().isShowing());

        // A fresh instance must read both choices back from storage.
        SettingActivity again = Screens.open(SettingActivity.class, null);
        assertEquals("WiFi和移动网络都自动播放", text(again, R.id.tv_video_play));
        assertEquals("WiFi和移动网络都可下载", text(again, R.id.tv_music_download));

        Screens.click(setting, R.id.tv_phone);
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-000-0000", clipboard.getText().toString());
        assertEquals("电话号码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheEmptiesTheMusicHistory() {
        // Seeds one music history entry so the clear has something to remove.
        DatasStore.saveMusicPlayHistory(7);
        Screens.click(setting, R.id.clean_music);
        // The positive button confirms, and settle lets the clear finish before the toast is read.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertTrue(DatasStore.getMusicPlayHistory().isEmpty());
    }

    @Test
    public void loggingOutSignsOutAndTheMineTabOffersLogin() {
        Screens.click(setting, R.id.logout);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertFalse(DatasStore.isLogin());
        assertTrue(setting.isFinishing());

        // Pausing and resuming makes MainActivity refresh its mine tab, which must now offer
        // login.
        main.pause().resume();
        assertEquals("登录/注册", text(main.get(), R.id.name_my));
    }

    @Test
    public void logOutWithNobodySignedInAsksToLogIn() {
        // Removing the member after setUp leaves settings open with nobody signed in.
        DatasStore.removeCurMember();
        Screens.click(setting, R.id.logout);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheProtocolAndInstructionPages() {
        Screens.click(setting, R.id.about_me);
        AboutActivity about = Screens.next(setting);
        assertEquals("版本号 1.0", text(about, R.id.version_code));

        Screens.click(about, R.id.tv_user_protocol);
        TbsWebViewActivity protocol = Screens.next(about);
        // lang=en matches the app language, which the language test shows as English by default.
        assertEquals("http://" + BaseModel.HOSTIP + "/mobile/UserHelp/protocol?lang=en", protocol.getIntent().getStringExtra("mUrl"));

        Screens.click(about, R.id.tv_app_instr);
        TbsWebViewActivity instruction = Screens.next(about);
        assertEquals("http://" + BaseModel.HOSTIP + "/mobile/UserHelp/instruction?from=app&lang=en",
                instruction.getIntent().getStringExtra("mUrl"));
        // Both web pages are finished before the test ends.
        protocol.finish();
        instruction.finish();
    }
}
