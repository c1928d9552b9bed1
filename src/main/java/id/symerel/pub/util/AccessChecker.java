package id.symerel.pub.util;

import android.os.Build;

/**
 * SDK-level checks.
 */
public class AccessChecker {

    // Notification channels and startForegroundService (API 26).
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastOreo() {
        return isOreoOrLater();
    }

    // The daemon notification uses a channel and FLAG_IMMUTABLE (API 26).
    public static boolean isSupported() {
        return isOreoOrLater();
    }

    // Before API 26 a started service may run in the background without a notification, so the
    // keep-alive job restarts the daemon there; from API 26 on the daemon runs only as the
    // tracking foreground service.
    public static boolean shouldKeepDaemonRunning() {
        return !isOreoOrLater();
    }

    // The step counter sensor (API 19).
    public static boolean hasAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isGranted() {
        return hasAccess();
    }

    // Shared element transitions (API 21).
    public static boolean isTransitionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsTransitions() {
        return isTransitionSupported();
    }

    // Runtime permissions and battery optimisation (API 23).
    public static boolean needsPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean shouldShowBatteryGuide() {
        return needsPermissions();
    }
}
