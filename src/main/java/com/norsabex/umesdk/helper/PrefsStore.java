/*
 * Lazily opens one private SharedPreferences file from Global.context and caches it in a static
 * field; each write commits synchronously, and getString falls back to its default while no
 * Context has been set.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handy wrapper for {@link SharedPreferences}
 */
public final class PrefsStore {

    /**
     * Stays null until initPrefs runs with Global.context set, and is never replaced afterwards,
     * so a later Context change keeps the first file.
     */
    private static SharedPreferences prefs;

    /**
     * Deletes all stored key-value pairs.
     */
    public static void clear() {
        // clear does not call initPrefs, so before any put or get it does nothing.
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.clear();
        editor.commit();
    }

    public static void putString(String key, String value) {
        initPrefs();
        // If Global.context is still null, prefs stays null and edit() throws
        // NullPointerException.
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        initPrefs();
        if (prefs == null) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    private static void initPrefs() {

        if (prefs == null && Global.context!=null) {
            prefs = Global.context.getSharedPreferences("com.norsabex.sdk", Context.MODE_PRIVATE);
        }
    }
}
