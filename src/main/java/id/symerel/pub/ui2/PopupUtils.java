/*
 * Shows or dismisses a PopupWindow only when that changes its state, ignoring null windows and
 * swallowing any exception, such as showing against a parent whose window is not attached.
 */
package id.symerel.pub.ui2;

import android.view.View;
import android.widget.PopupWindow;

public class PopupUtils {

    public static void showPopup(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception ignored) {
            }
        }
    }

    public static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
