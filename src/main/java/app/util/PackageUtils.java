/*
 * Wraps PackageManager.getPackageInfo lookups, made with flags 0, and turns NameNotFoundException
 * into a default: 0 for the version code and the install time, false for isInstalled.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is widened to long; a lookup of this app's own package that
            // fails also yields 0.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Reaching this line means the lookup found the package; the returned info itself is
            // not used.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // In milliseconds; 0 when the package is not found.
    public static long getFirstInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
