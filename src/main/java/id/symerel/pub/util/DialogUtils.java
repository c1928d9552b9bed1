/*
 * Shows or dismisses a dialog only when that changes its state, skipping dialogs whose activity is
 * finishing and swallowing any Throwable.
 */
package id.symerel.pub.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class DialogUtils {
  public static void dismissDialog(Dialog dialog) {
    if (dialog == null) {
      return;
    }

    try {
      Context context = dialog.getContext();
      // The window of a finishing activity can fail to attach or detach a dialog, so those calls
      // are skipped.
      if (context instanceof Activity) {
        if (((Activity) context).isFinishing()) {
          return;
        }
      }

      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    } catch (Throwable ignored) {
    }
  }

  public static void showDialog(Dialog dialog) {
    if (dialog == null) {
      return;
    }

    try {
      Context context = dialog.getContext();
      if (context instanceof Activity) {
        if (((Activity) context).isFinishing()) {
          return;
        }
      }

      if (dialog.isShowing()) {
        return;
      }

      dialog.show();
    } catch (Throwable ignored) {
    }
  }
}
