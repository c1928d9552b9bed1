/*
 * Typed get and put helpers for preferences that pass the context, preference id, key and default
 * or value straight to PrefsHelper. Storage, handling of defaults and how writes are saved all
 * come from there.
 */
package id.symerel.pub.util;

import android.content.Context;

import app.prefs.PrefsHelper;

public class PreferenceHelper {

    /**
     * Getters return PrefsHelper's value as is; defValue is only passed on, never checked here.
     */
    public static String getString(Context context, String prefId, String key, String defValue) {
        return PrefsHelper.getString(context, prefId, key, defValue);
    }

    public static void putString(Context context, String prefId, String key, String value) {
        PrefsHelper.putString(context, prefId, key, value);
    }

    public static boolean getBoolean(Context context, String prefId, String key, boolean defValue) {
        return PrefsHelper.getBoolean(context, prefId, key, defValue);
    }

    public static void putBoolean(Context context, String prefId, String key, boolean value) {
        PrefsHelper.putBoolean(context, prefId, key, value);
    }

    public static int getInt(Context context, String prefId, String key, int defValue) {
        return PrefsHelper.getInt(context, prefId, key, defValue);
    }

    public static void putInt(Context context, String prefId, String key, int value) {
        PrefsHelper.putInt(context, prefId, key, value);
    }

    public static long getLong(Context context, String prefId, String key, long defValue) {
        return PrefsHelper.getLong(context, prefId, key, defValue);
    }

    public static void putLong(Context context, String prefId, String key, long value) {
        PrefsHelper.putLong(context, prefId, key, value);
    }

}
