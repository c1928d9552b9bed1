package app.location;

import android.content.Context;
import android.content.pm.PackageManager;

import id.symerel.pub.util.AccessChecker;

public class StepSensorChecker {
    // The feature is queried but its result is ignored, so this always reports false.
    public static boolean hasStepSensor(Context context) {
        if(AccessChecker.isGranted()) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }
        return false;
    }
}
