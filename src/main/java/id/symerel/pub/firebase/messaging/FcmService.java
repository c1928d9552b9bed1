/*
 * Turns incoming FCM messages into system notifications. Only messages with a notification payload
 * are shown; the title and body come from that payload, while the message's intent extras decide
 * which activity opens on tap and are copied into the launch intent. On Oreo and later the
 * notification is posted on a high-importance channel created on first use.
 */
package id.symerel.pub.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.ClassUtils;
import id.symerel.pub.util.NotificationUtils;

public class FcmService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    if (remoteMessage == null) {
      return;
    }

    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Intent intent = remoteMessage.toIntent();
    showNotification(notification, intent);
  }

  private void showNotification(RemoteMessage.Notification notification, Intent intent) {
    // Data-only messages have no notification part and end here without showing anything.
    if (notification == null) {
      return;
    }
    Context context = getApplicationContext();
    NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(context);
    builder.setContentText(notification.getBody());
    builder.setContentTitle(notification.getTitle());
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // support oreo and later
    if (notificationManager != null && AccessChecker.isOreoOrLater()) {
      String channelId = "id_channel_push";
      // The channel is created only when absent, so later messages reuse it with the settings it
      // was created with.
      if (notificationManager.getNotificationChannel(channelId) == null) {
        // Create the NotificationChannel, but only on API 26+
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, "Push Notifications", importance);
        channel.setDescription("Push Notifications");
        // Register the channel with the system
        notificationManager.createNotificationChannel(channel);
      }
      builder.setChannelId(channelId);
    }
    Intent targetIntent = null;
    // The click_action extra names the activity class to open; an empty value falls back to
    // HomeActivity below.
    String clickAction = NotificationIntents.getClickAction(intent);
    if (!TextUtils.isEmpty(clickAction)) {
      // If a non-empty name fails to load, there is no fallback to HomeActivity; targetIntent
      // stays null and the error is reported below.
      Class<?> targetActivity = ClassUtils.loadClass(clickAction);
      if (targetActivity != null) {
        targetIntent = new Intent(context, targetActivity);
      }
    }
    // make sure default target activity always set as HomeActivity
    else {
      Class<?> targetActivity = ClassUtils.loadClass("id.symerel.tempo.ui.activity.HomeActivity");
      if (targetActivity != null) {
        targetIntent = new Intent(context, targetActivity);
      }
    }
    // Without a target the notification is still shown, only with no content intent, and the
    // failure is sent to Crashlytics.
    if (targetIntent != null) {
      // store the additional extras from FCM intent extras
      targetIntent.putExtras(intent);
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addNextIntent(targetIntent);
      // The request code comes from NotificationUtils.currentTimeId, and FLAG_UPDATE_CURRENT
      // refreshes the extras of a matching pending intent.
      builder.setContentIntent(stackBuilder.getPendingIntent(NotificationUtils.currentTimeId(), PendingIntent.FLAG_UPDATE_CURRENT));
    }
    else {
      CrashReporter.logException(new Exception("Cannot parse target activity for push notification: " + clickAction + " (default: id.symerel.tempo.ui.activity.HomeActivity)"));
    }
    NotificationUtils.showNotification(context, (int) System.currentTimeMillis() / 1000, builder.build());
  }
}
