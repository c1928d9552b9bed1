/*
 * Shows a short Snackbar message under a parent view, returning early on a null context, parent or
 * snackbar and swallowing exceptions from show.
 */
package id.symerel.pub.ui2;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {

    public static void showSnackbar(Context context, View parent, CharSequence message) {
        if (context == null || parent == null) {
            return;
        }

        // Snackbar.make runs before the try in the other overload, so an exception from it reaches
        // the caller.
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT);
        final int textColor = android.R.color.white;
        showSnackbar(context, snackbar, textColor, 15);
    }

    public static void showSnackbar(Context context, Snackbar snackbar, int textColor, int maxLines) {
        if (context == null || snackbar == null) {
            return;
        }

        try {
            snackbar.show();
        } catch (Exception ignore) {
        }
    }
}
