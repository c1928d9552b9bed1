/*
 * Creates and shows short or custom-length toasts, ignoring a null toast and swallowing exceptions
 * from show.
 */
package id.symerel.pub.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Silences lint's warning about toasts that are made but not shown, since showToast shows each
 * makeText result.
 */
@SuppressLint("ShowToast")
public class ToastUtils {

    public static void showToast(Toast toast) {
        if (toast == null) {
            return;
        }

        try {
            toast.show();
        } catch (Exception ignored) {
        }
    }

    public static void showShortToast(Context context, String text) {
        showToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        showToast(Toast.makeText(context, text, duration));
    }
}
