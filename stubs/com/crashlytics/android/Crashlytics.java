// Stand-in for Crashlytics (not served): nothing is uploaded; logs, keys and exceptions go to
// logcat and the keys are kept in memory.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Map<String, Object> keys = new ConcurrentHashMap<>();

    /**
     * Takes the core, as the library's Crashlytics.Builder does; this stand-in uploads nothing
     * either way.
     */
    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void setBool(String key, boolean value) {
        keys.put(key, value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal " + keys, throwable);
    }
}
