/*
 * Wraps one private SharedPreferences file named BIBLE_PREFS with typed save and get helpers. Each
 * save opens an editor and calls commit, which writes synchronously and returns whether the write
 * reached storage, so callers on the main thread wait for disk. Each get returns a fixed default
 * for a missing key: an empty string, false or 0.
 */
package com.zenrilix.biblequotes.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String PREFS_NAME = "BIBLE_PREFS";

    public static boolean saveString(Context context, String key, String value){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean saveInteger(Context context, String key, int value){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean saveLong(Context context, String key, long value){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static int getInteger(Context context, String key){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static long getLong(Context context, String key){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void deleteString(Context context, String key){
        // Stores an empty string instead of removing the key, so getString returns the same value
        // as for a missing key while the key stays in the file.
        saveString(context, key, "");
    }
}
