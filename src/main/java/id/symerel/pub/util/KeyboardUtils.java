/*
 * Hides or toggles the soft keyboard, and can wire a view tree so that touching anything but a
 * text field hides it.
 */
package id.symerel.pub.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        // Hiding needs the window token of the focused view, so with no focused view nothing is
        // hidden.
        InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null && in != null) {
            in.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * context must not be null; toggling shows the keyboard when it is hidden and hides it when it
     * is shown.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void setupHideKeyboardOnTouch(final Activity activity, View view) {
        if (view == null) {
            return;
        }

        // Text fields are skipped so that tapping one does not close the keyboard it needs. The
        // listener returns false, leaving the touch to the view's own handling, and it replaces
        // any touch listener set earlier.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(activity);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children to seed listeners
        if (view instanceof ViewGroup) {

            // Children added after this call get no listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupHideKeyboardOnTouch(activity, innerView);
            }
        }
    }
}
