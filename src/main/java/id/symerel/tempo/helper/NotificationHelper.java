/*
 * Builds and gates the two daily notifications: a morning motivation keyed to the weekday, and an
 * evening summary of today's steps against the user's target. Each has an enable flag in the
 * common preferences, where the unset -1 counts as on, and a remote-config hour window.
 * shouldShowAmNotification allows one morning notification per calendar day and records the time
 * when it approves. showPmNotification records its own send time, which shouldShowPmNotification
 * measures the remote interval from. On Oreo and later each channel is created before the builder
 * is bound to it.
 */
package id.symerel.tempo.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zalriren.core.model.StoryLine;

import app.data.TempoRepository;

import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DateUtils;
import id.symerel.pub.util.NotificationUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.share.ShareActivity;
import id.symerel.tempo.ui.activity.BatteryGuideActivity;
import id.symerel.tempo.ui.activity.HomeActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {

   public static void setAmNotificationEnabled(Context context, boolean enabled) {
      // Stores 1 or 0; since the readers treat both -1 and 1 as on, a stored 0 is the only way to
      // turn this off.
      PrefsRegistry.getCommonPref().putInt(context, "am_notif_enabled", enabled ? 1 : 0);
   }

   public static void setPmNotificationEnabled(Context context, boolean enabled) {
      PrefsRegistry.getCommonPref().putInt(context, "pm_notif_enabled", enabled ? 1 : 0);
   }

   public static CharSequence getMotivationDescription(Context context) {
      // Day values 1 and 7 are the weekend, 2 is Monday, 3 to 5 are midweek and 6 is Friday; any
      // other value gives an empty text. getMotivationTitle and showAmNotification use the same
      // mapping.
      int dayOfWeek = DateHelper.getDayOfWeek(System.currentTimeMillis());
      switch (dayOfWeek) {
         case 1:
         case 7:
            return RemoteConfigManager.getString("motivation_weekend_desc");
         case 2:
            return RemoteConfigManager.getString("motivation_monday_desc");
         case 3:
         case 4:
         case 5:
            return RemoteConfigManager.getString("motivation_midweek_desc");
         case 6:
            return RemoteConfigManager.getString("motivation_friday_desc");
         default:
            return "";
      }
   }

   public static CharSequence getMotivationTitle(Context context) {
      // Must stay in step with getMotivationDescription so that title and text describe the same
      // day.
      int dayOfWeek = DateHelper.getDayOfWeek(System.currentTimeMillis());
      switch (dayOfWeek) {
         case 1:
         case 7:
            return RemoteConfigManager.getString("motivation_weekend_title");
         case 2:
            return RemoteConfigManager.getString("motivation_monday_title");
         case 3:
         case 4:
         case 5:
            return RemoteConfigManager.getString("motivation_midweek_title");
         case 6:
            return RemoteConfigManager.getString("motivation_friday_title");
         default:
            return "";
      }
   }

   public static boolean isAmNotificationEnabled(Context context) {
      int pref = PrefsRegistry.getCommonPref().getInt(context, "am_notif_enabled", -1);
      return pref == -1 || pref == 1;
   }

   public static boolean isPmNotificationEnabled(Context context) {
      int pref = PrefsRegistry.getCommonPref().getInt(context, "pm_notif_enabled", -1);
      return pref == -1 || pref == 1;
   }

   public static void showAmNotification(Context context) {
      int dayOfWeek = DateHelper.getDayOfWeek(System.currentTimeMillis());
      // Stays 0 when the day value matches no case.
      int iconResId = 0;

      switch (dayOfWeek) {
         case 1:
         case 7:
            iconResId = R.drawable.ic_smiley_white;
            break;
         case 2:
            iconResId = R.drawable.ic_sun_white;
            break;
         case 3:
         case 4:
         case 5:
            iconResId = R.drawable.ic_fire_white;
            break;
         case 6:
            iconResId = R.drawable.ic_run_white;
            break;
      }

      Intent intent = new Intent(context, HomeActivity.class);
      // Tells HomeActivity it was opened from this notification, with code 102.
      intent.putExtra("extra_from_intent", 102);

      NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilderWithIcon(context, iconResId);
      builder.setContentTitle(getMotivationTitle(context));
      builder.setContentText(getMotivationDescription(context));
      // Request code 1002, not the daemon notification's 0, so FLAG_UPDATE_CURRENT does not
      // replace the extras of that one's HomeActivity intent.
      builder.setContentIntent(PendingIntent.getActivity(context, 1002, intent, PendingIntent.FLAG_UPDATE_CURRENT));

      // Before Oreo there are no channels, so the builder is used without one.
      if (AccessChecker.isAtLeastOreo()) {
         NotificationUtils.createNotificationChannel(context, "id_channel_am", "Quick Motivation", "Morning motivation to get you going", NotificationManager.IMPORTANCE_DEFAULT);
         builder.setChannelId("id_channel_am");
      }

      // Notification id 1002 is separate from the evening summary's 1003.
      NotificationUtils.showNotification(context, 1002, builder.build());
   }

   /**
    * Reads today's story line; a missing one counts as zero steps and zero places. With a positive
    * target, that falls through to the no-data branch.
    */
   public static void showPmNotification(Context context) {
      long nowMillis = System.currentTimeMillis();
      int targetSteps = UserProfileHelper.getTargetSteps(context);
      TempoRepository repo = TempoRepository.getInstance();
      StoryLine storyLine = repo.getStoryLine(nowMillis);
      int totalSteps = storyLine != null ? storyLine.getTotalSteps() : 0;
      int totalPlaces = storyLine != null ? storyLine.getTotalPlaces() : 0;

      Intent intent = new Intent(context, ShareActivity.class);
      intent.putExtra("extra_from_intent", 3);
      intent.putExtra("extra_date", nowMillis);

      int iconResId = 0;
      StringBuilder title = new StringBuilder();
      StringBuilder content = new StringBuilder();
      // By default the action opens ShareActivity for today with source code 3; the no-data branch
      // replaces its intent and title later.
      NotificationCompat.Action action = new NotificationCompat.Action(0, context.getString(R.string.string_view_results),
          PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

      // Meeting the target exactly counts as achieved. With a target of 0, any non-negative step
      // count takes this branch, so the division below is never reached in that case.
      if (totalSteps >= targetSteps) {
         iconResId = R.drawable.ic_trophy_white;
         title.append(context.getString(R.string.string_good_job));
         content.append(context.getString(R.string.target_achieved_notif_desc));
      } else {
         // Example with a target of 10000: 8000 steps gives 0.8, shown as almost reached with 2000
         // to go. 6000 steps gives 0.6, shown as doing great.
         double progress = (float) totalSteps / targetSteps;

         if (progress >= 0.75) {
            iconResId = R.drawable.ic_stats_white;
            title.append(context.getString(R.string.goal_almost_reached));
            content.append(String.format(Locale.US, context.getString(R.string.almost_there_notif_desc), targetSteps - totalSteps));
         } else if (progress > 0.5) {
            iconResId = R.drawable.ic_stats_white;
            title.append(context.getString(R.string.doing_great_today));
            content.append(String.format(Locale.US, context.getString(R.string.doing_great_notif_desc), totalSteps));
         } else if (totalPlaces > 3) {
            iconResId = R.drawable.ic_stats_white;
            title.append(context.getString(R.string.not_too_active_title));
            content.append(context.getString(R.string.lots_place_no_walk_text));
         } else if (totalPlaces < 1) {
            iconResId = R.drawable.ic_msg_alert_white;
            title.append(context.getString(R.string.tempo_no_data_title));
            content.append(context.getString(R.string.fix_issue_immediately));
            // Both the content intent and the already built action are pointed at the battery
            // guide with source code 1.
            intent = new Intent(context, BatteryGuideActivity.class);
            intent.putExtra("extra_from", 1);
            action.actionIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            action.title = context.getString(R.string.string_fix_now);
         } else {
            iconResId = R.drawable.ic_stats_white;
            title.append(context.getString(R.string.not_too_active_title));
            content.append(context.getString(R.string.too_much_place_notif_desc));
         }
      }

      NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilderWithIcon(context, iconResId);
      builder.setContentTitle(title.toString());
      builder.setContentText(content.toString());
      builder.addAction(action);
      // Built from intent after the branches, so it follows the battery-guide replacement when
      // that branch ran.
      builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

      if (AccessChecker.isAtLeastOreo()) {
         NotificationUtils.createNotificationChannel(context, "id_channel_pm", "Daily summary", "Summary of your day's activities", NotificationManager.IMPORTANCE_DEFAULT);
         builder.setChannelId("id_channel_pm");
      }

      NotificationUtils.showNotification(context, 1003, builder.build());
      // Stored in milliseconds; shouldShowPmNotification divides by 1000 before comparing days.
      PrefsRegistry.getCommonPref().putLong(context, "last_pm_notification", nowMillis);
   }

   /**
    * Checks run in order: enabled, inside the hour window, not yet shown today, then the
    * motivation rule. That last step may also move the motivation timestamp forward in
    * AppStateHelper.
    */
   public static boolean shouldShowAmNotification(Context context) {
      if (!isAmNotificationEnabled(context)) {
         return false;
      }
      // Window hours come from remote config, cast to int, with minutes fixed at 0.
      if (!DateHelper.isTimeRangeActive((int) RemoteConfigManager.getLong("am_notification_start"), 0, (int) RemoteConfigManager.getLong("am_notification_end"), 0)) {
         return false;
      }

      // Stored in seconds; the unset default of 0 never falls on today.
      long lastTime = PrefsRegistry.getCommonPref().getLong(context, "last_am_notif_time", 0L);
      long nowSec = System.currentTimeMillis() / 1000L;

      if (DateUtils.isSameDay(lastTime, nowSec)) {
         return false;
      }

      boolean show = AppStateHelper.shouldShowMotivationNotification(context);
      if (show) {
         // Recorded only on approval, so a refused day can be checked again later.
         PrefsRegistry.getCommonPref().putLong(context, "last_am_notif_time", nowSec);
      }
      return show;
   }

   public static boolean shouldShowPmNotification(Context context) {
      if (!isPmNotificationEnabled(context)) {
         return false;
      }
      if (!DateHelper.isTimeRangeActive((int) RemoteConfigManager.getLong("pm_notification_start"), 0, (int) RemoteConfigManager.getLong("pm_notification_end"), 0)) {
         return false;
      }

      long intervalDays = RemoteConfigManager.getLong("pm_notification_interval");
      long todaySec = DateUtils.startOfDay(System.currentTimeMillis() / 1000L);
      // The stored milliseconds become seconds, and both sides are cut to day start, so the time
      // of day is ignored. Example with interval 1: a summary sent at 21:00 yesterday gives 86400
      // and passes today. Interval 0 passes again on the same day, and a stored day after today
      // fails.
      long lastSec = DateUtils.startOfDay(PrefsRegistry.getCommonPref().getLong(context, "last_pm_notification", 0L) / 1000L);
      long diff = todaySec - lastSec;

      return diff >= 0L && diff >= TimeUnit.DAYS.toSeconds(intervalDays);
   }
}
