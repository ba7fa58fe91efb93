/*
 * Robolectric tests for language switching. Picking a language saves it and restarts MainActivity
 * with a task-clearing intent. The new locale must then show in settings, in the about page's
 * links and in the URLs that BaseModel builds. Picking the language already saved only closes the
 * chooser.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.finddreams.languagelib.CommSharedUtil;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageActivityTest {

    @Before
    public void setUp() {
        Screens.signIn();
    }

    /** The choice lives in a singleton's preferences that outlive the test: back to the system language. */
    @After
    public void tearDown() {
        CommSharedUtil.getInstance(RuntimeEnvironment.getApplication()).putInt(MultiLanguageUtil.SAVE_LANGUAGE, -1);
    }

    private static SettingActivity openSettings(MainActivity main) {
        Screens.mineTab(main);
        Screens.click(main, R.id.setting_LL);
        return Screens.next(main);
    }

    @Test
    public void theChosenLanguageIsKeptAndTheAppRestartsInIt() {
        // Opens settings from the mine tab of a fresh MainActivity.
        SettingActivity setting = openSettings(Screens.open(MainActivity.class, null));
        assertEquals("English", text(setting, R.id.tv_language));
        Screens.click(setting, R.id.edit_language);
        SwitchLanguageActivity languages = Screens.next(setting);
        // Clicking the Japanese option applies it at once, with no confirm step.
        Screens.click(languages, R.id.cb_language_ja);

        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must clear the task, so no screen in the old language stays behind.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting MainActivity with that intent must give it a ja locale.
        MainActivity main = Screens.open(MainActivity.class, restart);
        assertEquals("ja", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        setting = openSettings(main);
        assertEquals("日本語", text(setting, R.id.tv_language));
        Screens.click(setting, R.id.about_me);
        AboutActivity about = Screens.next(setting);
        Screens.click(about, R.id.tv_user_protocol);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals("http://" + BaseModel.HOSTIP + "/mobile/UserHelp/protocol?lang=ja", page.getStringExtra("mUrl"));
        // The language must also reach request URLs built by BaseModel as a lang parameter.
        assertTrue(new BaseModel().buildGetUrl("UserHelp", "service_phone").endsWith("?lang=ja"));
    }

    @Test
    public void choosingTheSavedLanguageAgainJustCloses() {
        // Saves choice 3 first; clicking the ko option then matches it, so the chooser must finish
        // without a restart.
        MultiLanguageUtil.getInstance().updateLanguage(3);
        SwitchLanguageActivity languages = Screens.open(SwitchLanguageActivity.class, null);
        Screens.click(languages, R.id.cb_language_ko);
        assertTrue(languages.isFinishing());
        assertNull(shadowOf(languages).getNextStartedActivity());
    }
}
