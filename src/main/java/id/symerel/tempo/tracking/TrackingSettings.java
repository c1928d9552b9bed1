package id.symerel.tempo.tracking;

import android.content.Context;

import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.tempo.service.DaemonService;

public class TrackingSettings {

    /**
     * Checks whether the activity tracking is enabled.
     * @param context the context of the app
     * @return true, if tracking is set to enabled or has never been set
     */
    public static boolean isTrackingEnabled(Context context) {
        // -1 means the key was never written, so a fresh install counts as enabled. Any stored
        // value other than -1 or 1 reads as disabled.
        int prefState = PrefsRegistry.getTrackerPref().getInt(context, "auto_tracking_enabled", -1);
        return prefState == -1 || prefState == 1;
    }

    public static void startDaemonIfEnabled(final Context context) {
        // Passes the application context rather than the caller's, as setTrackingEnabled also
        // does.
        if (isTrackingEnabled(context))
            DaemonService.startDaemon(context.getApplicationContext());
    }

    public static int getNotificationStyle(Context context) {
        // Returns 2 until setNotificationStyle has stored a value.
        return PrefsRegistry.getTrackerPref().getInt(context, "notification_style", 2);
    }

    public static void setNotificationStyle(Context context, int style) {
        PrefsRegistry.getTrackerPref().putInt(context, "notification_style", style);
    }

    /**
     * Starts or stops the DaemonService and then stores the tracking setting
     * in the preferences on a background task.
     *
     * @param context the context of the app
     * @param enabled true if we want to enable tracking
     */
    public static void setTrackingEnabled(final Context context, final boolean enabled) {
        // enable or disable the activity tracking service
        if (enabled) DaemonService.startDaemon(context.getApplicationContext());
        else DaemonService.stopDaemon(context.getApplicationContext());

        // update the tracking state to prefs
        TaskUtils.runAsyncNamed(new Runnable() {
            @Override
            public void run() {
                // Stores 1 or 0 to match what isTrackingEnabled checks. The service changes state
                // before this write runs, so an immediate isTrackingEnabled call may still return
                // the old setting.
                PrefsRegistry.getTrackerPref().putInt(context, "auto_tracking_enabled", enabled ? 1 : 0);
                CrashReporter.setBoolKey("tracker_enabled", enabled);
            }
        }, "TempoTracker");
    }
}
