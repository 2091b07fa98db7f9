/*
 * Static wrappers over one private SharedPreferences file named by BIBLEQUOTES_PREFERENCES_KEY;
 * Interstitial keeps its timestamps and activity counter here. Each save method opens the file,
 * writes one key, commits synchronously and returns commit's success flag. Each getter returns a
 * fixed default for a missing key: an empty string, false, -1 or 0.
 */
package com.zenrilix.biblequotes.purchaseutil;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String BIBLEQUOTES_PREFERENCES_KEY = "BIBLEQUOTES_PREFS";
    public static final String INTERSTITIAL_MAIN_WAS_DISPLAYED = "HMOBILE_BIBLE_KJV_Interstitial_was_displayed";
    public static int SPLASH_TIME_OUT_FREE_ADS = 500;

    public static boolean saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes on the calling thread before returning, and its result tells whether the
        // value reached storage.
        return editor.commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean saveInteger(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean saveLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static int getInteger(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // The -1 default means a caller that increments a missing count, as activityCount does,
        // gets 0 the first time.
        return sp.getInt(key, -1);
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Interstitial reads the 0 default as "no timestamp stored yet".
        return sp.getLong(key, 0);
    }

    public static void deleteString(Context context, String key) {
        // The key is kept with an empty value rather than removed; getString returns "" in both
        // cases.
        saveString(context, key, "");
    }

    public static void deleteAllPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(BIBLEQUOTES_PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Every key in this file is removed, including the Interstitial timestamps and counter, so
        // the display-time check passes again and the installation time is recorded afresh.
        editor.clear();
        editor.commit();
    }
}
