/*
 * Starts an activity from a class or a class name with optional extras, doing nothing on a null
 * context, an unknown class or a failed start.
 */
package id.symerel.pub.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

    public static void startActivityByName(Context context, String className, Bundle extras) {
        if (context == null) {
            return;
        }

        // A name that cannot be loaded comes back as null here and ends the call quietly.
        Class clazz = ClassUtils.loadClass(className);
        if (clazz == null) {
            return;
        }

        startActivityWithExtras(context, clazz, extras);
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        startActivityWithExtras(context, clazz, null);
    }

    public static void startActivityWithExtras(Context context, Class<? extends Activity> clazz, Bundle extras) {
        if (context == null || clazz == null) {
            return;
        }

        Intent intent = new Intent(context, clazz);

        // Starting from a non-Activity context, such as an application context, needs a new task
        // flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (extras != null) {
            intent.putExtras(extras);
        }

        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
