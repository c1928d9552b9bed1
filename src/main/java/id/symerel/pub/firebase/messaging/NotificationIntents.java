/*
 * Reads the click_action and back_go_home extras that drive navigation from a push message, and
 * can start the named activity with all of the intent's extras.
 */
package id.symerel.pub.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import id.symerel.pub.util.ActivityUtils;

public class NotificationIntents {

  public static void handleClickAction(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    String clickAction = intent.getStringExtra("click_action");
    if (!TextUtils.isEmpty(clickAction)) {
      ActivityUtils.startActivityByName(context, clickAction, intent.getExtras());
    }
  }

  public static boolean hasBackGoHome(Intent intent) {
    // Only the key's presence is checked; its value is ignored.
    return intent != null && intent.hasExtra("back_go_home");
  }

  /**
   * Never returns null: a null intent or a missing or empty extra gives an empty string.
   */
  public static String getClickAction(Intent intent) {
    if (intent == null) {
      return "";
    }
    String clickAction = intent.getStringExtra("click_action");
    if (!TextUtils.isEmpty(clickAction)) {
      return clickAction;
    }
    return "";
  }
}
