package com.zenrilix.biblequotes.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language ("English" or "Spanish") in the default SharedPreferences under the same
 * "language" key the settings list writes, and builds contexts whose resources use it.
 */
public class LocaleManager {
    private static final String LANGUAGE_KEY = Global.LIST_PREFERENCE_LANGUAGE;
    private static final String LANGUAGE_ENGLISH = "English";
    private static final String LANGUAGE_SPANISH = "Spanish";

    /**
     * Returns a context configured for the saved language, for attachBaseContext.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /**
     * Saves the language and returns a context configured for it. "ES" or "Spanish" (any case)
     * saves "Spanish"; anything else saves "English".
     */
    public static Context setNewLocale(Context context, String language) {
        String savedLanguage = LANGUAGE_SPANISH.equalsIgnoreCase(language) || "ES".equalsIgnoreCase(language)
                ? LANGUAGE_SPANISH : LANGUAGE_ENGLISH;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(LANGUAGE_KEY, savedLanguage)
                .commit();
        return updateResources(context, savedLanguage);
    }

    /**
     * The saved language, "English" when none was saved.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, LANGUAGE_ENGLISH);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(LANGUAGE_SPANISH.equals(language) ? "es" : "en");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
