/*
 * Analytics count as enabled when the stored flag is 1 or unset (-1); any other stored number
 * turns them off.
 */
package id.symerel.pub.prefs;

import android.content.Context;

public class AnalyticsConfig {

    public static boolean isAnalyticsEnabled(Context context) {
        int enabled = PrefsRegistry.getCommonPref().getInt(context, "analytics_enabled", -1);
        return enabled == 1 || enabled == -1;
    }
}
