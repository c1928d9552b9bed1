// Stand-in for Crashlytics (not served): nothing is uploaded; logs, keys and exceptions go to
// logcat and the keys are kept in memory.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Map<String, Object> keys = new ConcurrentHashMap<>();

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
