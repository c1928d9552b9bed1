/*
 * Makes notification builders with a fixed color, priority, defaults and auto-cancel, registers
 * notification channels on Oreo and later, and posts notifications through the system
 * NotificationManager. Channel creation first looks for an existing channel with the same id and
 * returns it as is, and posting swallows any failure.
 */
package id.symerel.pub.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import id.symerel.pub.ColorIds;
import id.symerel.pub.DrawableResources;

public class NotificationUtils {

    /**
     * Any exception, including one from a missing service, is swallowed, so a failed post is
     * silent.
     */
    public static void showNotification(Context context, int id, Notification notification) {
        try {
            getNotificationManager(context).notify(id, notification);
        } catch (Exception ignore) {

        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns seconds since the epoch narrowed to int. Two calls in the same second give the same
     * id, and posting with an id that is already shown replaces that notification.
     */
    public static int currentTimeId() {
        return Long.valueOf(System.currentTimeMillis() / 1000).intValue();
    }

    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        return createNotificationBuilderWithIcon(context,
                DrawableResources.ic_launcher_white);
    }

    /**
     * Icon ids of zero or below fall back to the white launcher icon. DEFAULT_ALL turns on the
     * default sound, vibration and lights, and auto-cancel removes the notification when the user
     * taps it.
     */
    public static NotificationCompat.Builder createNotificationBuilderWithIcon(Context context, int iconDrawableId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setColor(context.getResources().getColor(ColorIds.dark_slated_gray));
        builder.setSmallIcon(iconDrawableId > 0 ? iconDrawableId : DrawableResources.ic_launcher_white);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setAutoCancel(true);
        return builder;
    }

    public static NotificationChannel createNotificationChannel(Context context,
                                                                String id, String name,
                                                                String channelDescription,
                                                                int importance) {
        return createNotificationChannelFull(
                context, id, name, channelDescription, importance,
                true, true, true, true);
    }

    /**
     * Returns null before Oreo, where channels do not exist, or when no manager is available.
     */
    public static NotificationChannel createNotificationChannelFull(
            Context context,
            String id,
            String name,
            String channelDescription,
            int importance,
            boolean showBadge,
            boolean enableLights,
            boolean enableSound,
            boolean enableVibrate) {
        if (!AccessChecker.isOreoOrLater()) {
            return null;
        }

        NotificationManager notifManager = getNotificationManager(context);
        if (notifManager == null) {
            return null;
        }

        // An existing channel is returned unchanged, so the name, description and flags passed
        // here are not applied to it.
        NotificationChannel channel = notifManager.getNotificationChannel(id);
        if (channel != null) {
            return channel;
        }

        channel = new NotificationChannel(id, name, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(showBadge);
        channel.enableLights(enableLights);
        // With sound disabled, the channel's sound is cleared; otherwise it keeps the default
        // sound.
        if (!enableSound) {
            channel.setSound(null, null);
        }
        channel.enableVibration(enableVibrate);
        notifManager.createNotificationChannel(channel);

        return channel;
    }
}
