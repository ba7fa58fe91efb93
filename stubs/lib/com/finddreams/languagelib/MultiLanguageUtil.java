/* Stand-in for the finddreams language library's MultiLanguageUtil (com.finddreams.languagelib, not served
 * here): the language saved under "save_language" (0 Chinese, 1 English, 2 Japanese, 3 Korean, 4 Russian,
 * 5 traditional Chinese; none saved follows the system), its code sent as lang=, and the Locale that
 * attachBaseContext puts on a context. */
package com.finddreams.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguageUtil {

    public static final String SAVE_LANGUAGE = "save_language";
    private static final Locale[] LOCALES = {Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH, Locale.JAPANESE,
            Locale.KOREAN, new Locale("ru"), Locale.TRADITIONAL_CHINESE};
    private static final String[] CODES = {"zh", "en", "ja", "ko", "ru", "tw"};
    private static final String[] NAMES = {"简体中文", "English", "日本語", "한국어", "Русский", "繁體中文"};

    private static MultiLanguageUtil instance;
    private Context context;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        getInstance().context = app != null ? app : context;
    }

    public static synchronized MultiLanguageUtil getInstance() {
        if (instance == null) instance = new MultiLanguageUtil();
        return instance;
    }

    /** The saved type, or the system language's type where none is saved (Chinese where it is none of them). */
    public int getLanguageType() {
        int saved = context == null ? -1 : CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, -1);
        if (saved >= 0 && saved < LOCALES.length) return saved;
        Locale system = Resources.getSystem().getConfiguration().locale;
        if ("zh".equals(system.getLanguage())) {
            return "TW".equals(system.getCountry()) || "HK".equals(system.getCountry()) ? 5 : 0;
        }
        for (int i = 1; i < 5; i++) {
            if (LOCALES[i].getLanguage().equals(system.getLanguage())) return i;
        }
        return 0;
    }

    public Locale getLanguageLocale() {
        return LOCALES[getLanguageType()];
    }

    public String getLanguage(Context context) {
        return CODES[getLanguageType()];
    }

    public String getLanguageName(Context context) {
        return NAMES[getLanguageType()];
    }

    /** Saves the choice and applies it to the application's resources. */
    public void updateLanguage(int languageType) {
        CommSharedUtil.getInstance(context).putInt(SAVE_LANGUAGE, languageType);
        setConfiguration(context.getResources());
    }

    private void setConfiguration(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLanguageLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context whose resources use the chosen language. */
    public static Context attachBaseContext(Context base) {
        if (getInstance().context == null) init(base);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getInstance().getLanguageLocale());
        return base.createConfigurationContext(configuration);
    }
}
