/*
 * Reports a step counter only when AccessChecker.isGranted() is true and the package manager lists
 * the step-counter feature. Otherwise it returns false without querying the package manager.
 */
package app.location;

import android.content.Context;
import android.content.pm.PackageManager;

import id.symerel.pub.util.AccessChecker;

public class StepSensorChecker {
    public static boolean hasStepSensor(Context context) {
        if(AccessChecker.isGranted()) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }
        return false;
    }
}
