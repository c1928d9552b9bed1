/*
 * Hands out one shared SharedPrefs per store name, created on the first request; getPref runs
 * under a lock, so concurrent first calls for one name get the same instance.
 */
package id.symerel.pub.prefs;

import androidx.collection.ArrayMap;

import java.util.Map;

public class PrefsRegistry {
    /**
     * Keyed by store name, and entries are never removed.
     */
    private static Map<String, SharedPrefs> cache = new ArrayMap<>();
    private static final Object lock = new Object();

    private static SharedPrefs getPref(String key) {
        synchronized (lock) {
            SharedPrefs pref = cache.get(key);
            if (pref == null) {
                pref = new SharedPrefs(key);
                cache.put(key, pref);
            }
            return pref;
        }
    }

    public static SharedPrefs getCommonPref() {
        return getPref("common_pref");
    }

    public static SharedPrefs getTrackerPref() {
        return getPref("tracker_pref");
    }

    public static SharedPrefs getAdsPref() {
        return getPref("ads_pref");
    }
}
