/*
 * Small window and display helpers: the status bar colour and height, the screen size in pixels
 * and the default locale's language code.
 */
package id.symerel.pub.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the dimension is absent, and the height is then reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    // {width, height} in pixels.
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
