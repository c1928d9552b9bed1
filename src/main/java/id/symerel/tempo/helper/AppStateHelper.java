/*
 * Reads and writes onboarding and engagement flags in the common preference store, and decides
 * whether the morning motivation may show. Flags stored as ints use 1 for set, with -1 as the read
 * default, so only an explicit 1 counts as set. The motivation check skips users installed less
 * than a day ago. Otherwise it compares today with a timestamp that getMotivationTimestamp moves
 * forward once per remote interval. Other checks cover the recap active hours, non-empty segment
 * lists and at least two places recorded since midnight.
 */
package id.symerel.tempo.helper;

import android.content.Context;

import app.util.PackageUtils;
import app.data.TempoRepository;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.Segment;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DateUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppStateHelper {

   public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
      PrefsRegistry.getCommonPref().putBoolean(context, "sp_key_is_first_launch", isFirstLaunch);
   }

   public static void setWeightClicked(Context context, boolean clicked) {
      PrefsRegistry.getCommonPref().putInt(context, "key_has_clicked_weight", clicked ? 1 : 0);
   }

   /**
    * A new user never qualifies. Otherwise the result is true only when the motivation timestamp,
    * in epoch seconds, lies on the current day, which happens on days it has been moved to today's
    * start.
    */
   public static boolean shouldShowMotivation(Context context, boolean isNewUser) {
      if (isNewUser) {
         return false;
      }
      return DateUtils.isSameDay(getMotivationTimestamp(context), System.currentTimeMillis() / 1000L);
   }

   public static boolean isInstalledWithinDay(Context context) {
      // Install time and now are both in milliseconds, so under 24 hours since first install
      // counts as within a day.
      long oneDayMs = TimeUnit.DAYS.toMillis(1L);
      long installTime = PackageUtils.getFirstInstallTime(context, context.getPackageName());
      return System.currentTimeMillis() - installTime < oneDayMs;
   }

   public static boolean isFirstLaunch(Context context) {
      // Defaults to true until setFirstLaunch stores false.
      return PrefsRegistry.getCommonPref().getBoolean(context, "sp_key_is_first_launch", true);
   }

   public static void setFirstCalculatorDone(Context context) {
      PrefsRegistry.getCommonPref().putInt(context, "key_first_calculator", 1);
   }

   public static void setWeightTrackerUsed(Context context) {
      PrefsRegistry.getCommonPref().putInt(context, "has_used_weight_tracker", 1);
   }

   public static boolean shouldShowMotivationNotification(Context context) {
      return shouldShowMotivation(context, isInstalledWithinDay(context));
   }

   /**
    * Works in epoch seconds and writes to the store as a side effect. Example with a 2-day
    * interval and the stored value at Monday's start: on Tuesday, elapsed 86400 < 172800, so
    * Monday is returned. On Wednesday, elapsed 172800 meets the interval, so Wednesday is stored
    * and returned.
    */
   private static long getMotivationTimestamp(Context context) {
      long nowSec = System.currentTimeMillis() / 1000L;
      long todaySec = DateUtils.startOfDay(nowSec);
      // Unset reads as 0, so the first call sees a huge elapsed time and moves the timestamp to
      // today.
      long storedSec = PrefsRegistry.getCommonPref().getLong(context, "motivation_timestamp", 0L);
      long intervalSec = TimeUnit.DAYS.toSeconds(RemoteConfigManager.getLong("am_notification_interval"));

      long elapsed = todaySec - storedSec;
      // A negative elapsed time, when the stored day is after today, leaves the stored value in
      // place. An interval of 0 moves it to today on every call.
      if (elapsed >= 0L && elapsed >= intervalSec) {
         PrefsRegistry.getCommonPref().putLong(context, "motivation_timestamp", todaySec);
         return todaySec;
      } else {
         return PrefsRegistry.getCommonPref().getLong(context, "motivation_timestamp", 0L);
      }
   }

   public static boolean hasClickedWeight(Context context) {
      return PrefsRegistry.getCommonPref().getInt(context, "key_has_clicked_weight", -1) == 1;
   }

   public static boolean isWithinActiveHours() {
      // Start and end come from SettingsDefaults, with minutes fixed at 0.
      return DateHelper.isTimeRangeActive(SettingsDefaults.getRecapStartTime(), 0, SettingsDefaults.getRecapEndTime(), 0);
   }

   public static boolean hasFirstCalculator(Context context) {
      return PrefsRegistry.getCommonPref().getInt(context, "key_first_calculator", -1) == 1;
   }

   public static boolean hasSegments(List<Segment> segments) {
      return segments != null && segments.size() > 0;
   }

   public static boolean hasEnoughPlaces() {
      long nowSec = System.currentTimeMillis() / 1000L;
      long startOfDay = DateUtils.startOfDay(nowSec);
      // Queries places from midnight to now in seconds; null or fewer than two places gives false.
      List<Place> places = TempoRepository.getInstance().getPlacesBetween(startOfDay, nowSec);
      return places != null && places.size() >= 2;
   }
}
