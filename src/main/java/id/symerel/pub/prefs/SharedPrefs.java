/*
 * Binds a preference store name to typed get and put calls, each forwarded to PreferenceHelper
 * with that name. Callers therefore pass only the Context, the key and a value or default.
 */
package id.symerel.pub.prefs;

import android.content.Context;

import id.symerel.pub.util.PreferenceHelper;

public class SharedPrefs {
    private String name;

    /**
     * Package-private, so code outside this package gets instances through PrefsRegistry, which
     * keeps one per name.
     */
    SharedPrefs(String name) {
        this.name = name;
    }

    public String getString(Context context, String key, String def) {
        return PreferenceHelper.getString(context, name, key, def);
    }

    public void putString(Context context, String key, String value) {
        PreferenceHelper.putString(context, name, key, value);
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return PreferenceHelper.getBoolean(context, name, key, def);
    }

    public void putBoolean(Context context, String key, boolean value) {
        PreferenceHelper.putBoolean(context, name, key, value);
    }

    /**
     * AnalyticsConfig reads through here with -1 as the default, to tell an unset key apart from a
     * stored value.
     */
    public int getInt(Context context, String key, int def) {
        return PreferenceHelper.getInt(context,name, key, def);
    }

    public void putInt(Context context, String key, int value) {
        PreferenceHelper.putInt(context, name, key, value);
    }

    public long getLong(Context context, String key, long def) {
        return PreferenceHelper.getLong(context, name, key, def);
    }

    public void putLong(Context context, String key, long value) {
        PreferenceHelper.putLong(context, name, key, value);
    }
}
