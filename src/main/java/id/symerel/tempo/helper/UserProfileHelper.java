/*
 * Reads profile fields with fallbacks, stores user choices in the common preference store and
 * exposes remote-config bounds for age, height and weight. It also logs analytics events when the
 * unit, the step target or the profile changes. Int preferences use -1 as the unset marker,
 * replaced on read by a default from SettingsDefaults or remote config, so a stored -1 reads the
 * same as unset. Unit code 0 means metric and kilograms, and goal code 0 means get fit; any other
 * value means imperial, pounds and lose weight.
 */
package id.symerel.tempo.helper;

import android.content.Context;
import android.os.Bundle;

import com.zalriren.core.model.UserProfile;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.tempo.R;

public class UserProfileHelper {

   public static long getBirthdayMillis(UserProfile profile) {
      // A null profile yields -1 here and in getSexValue; logProfileEvent receives such values as
      // they are.
      return profile != null ? profile.getBirthday() : -1L;
   }

   public static int getSexValue(UserProfile profile) {
      return profile != null ? profile.getSex() : -1;
   }

   public static float getHeight(UserProfile profile) {
      return getHeightValue(profile, false);
   }

   public static float getWeight(UserProfile profile) {
      return getWeightValue(profile, false);
   }

   public static boolean isMale(UserProfile profile) {
      // Only sex code 1 counts as male, the same code CalorieCalculator gives its +5 term; a null
      // profile is not male.
      return profile != null && profile.getSex() == 1;
   }

   public static String getUnitSampleText(Context context) {
      return getUnitPreference(context) == 0
          ? context.getString(R.string.string_metric_sample)
          : context.getString(R.string.string_imperial_sample);
   }

   public static boolean hasSetTarget(Context context) {
      // Set through setEverTarget; RatingHelper's mode 2 uses it to prompt even below the goal.
      return PrefsRegistry.getCommonPref().getBoolean(context, "ever_target", false);
   }

   /**
    * Precondition: profile must be non-null, as this and getWeightValue have no null fallback;
    * round gives one decimal.
    */
   public static float getHeightValue(UserProfile profile, boolean round) {
      float height = profile.getHeight();
      return round ? RoundingUtils.roundTo(height, 1) : height;
   }

   public static float getWeightValue(UserProfile profile, boolean round) {
      float weight = profile.getWeight();
      return round ? RoundingUtils.roundTo(weight, 1) : weight;
   }

   /**
    * The target NotificationHelper compares today's steps against; unset falls back to the
    * SettingsDefaults value.
    */
   public static int getTargetSteps(Context context) {
      int saved = PrefsRegistry.getCommonPref().getInt(context, "user_target_steps", -1);
      int def = SettingsDefaults.getDefaultTargetSteps();
      return saved == -1 ? def : saved;
   }

   public static void setUnitPreference(Context context, int unit) {
      PrefsRegistry.getCommonPref().putInt(context, "unit_pref", unit);
      Bundle params = new Bundle();
      params.putInt("unit_type", unit);
      // The event is logged after the preference is written, with the new unit as unit_type.
      TempoLogger.logEventWithParams("a_pref_unit", params);
   }

   public static int getUnitPreference(Context context) {
      int saved = PrefsRegistry.getCommonPref().getInt(context, "unit_pref", -1);
      // The remote default is cast to int each time the preference is unset.
      int def = (int) RemoteConfigManager.getLong("def_unit_pref");
      return saved == -1 ? def : saved;
   }

   public static int getFitnessGoal(Context context) {
      int saved = PrefsRegistry.getCommonPref().getInt(context, "user_fitness_goal", -1);
      int def = (int) RemoteConfigManager.getLong("def_fit_goal");
      return saved == -1 ? def : saved;
   }

   public static String getFitnessGoalLabel(Context context) {
      return getFitnessGoal(context) == 0
          ? context.getString(R.string.string_get_fit)
          : context.getString(R.string.string_lose_weight);
   }

   public static void setTargetSteps(Context context, int steps) {
      PrefsRegistry.getCommonPref().putInt(context, "user_target_steps", steps);
      Bundle params = new Bundle();
      // Logs the goal currently stored, so call setFitnessGoal first if the event should carry a
      // new goal.
      params.putInt("goal_type", getFitnessGoal(context));
      params.putInt("target_steps", steps);
      TempoLogger.logEventWithParams("a_event_goal", params);
   }

   public static int getMinHeight() {
      // This and the other bound getters read remote config on each call and cast to int.
      return (int) RemoteConfigManager.getLong("user_min_height");
   }

   public static int getMinWeight() {
      return (int) RemoteConfigManager.getLong("user_min_weight");
   }

   public static String getUnitLabel(Context context, int unit) {
      return unit == 0
          ? context.getString(R.string.string_kg)
          : context.getString(R.string.string_lbs);
   }

   public static String getTempName(Context context) {
      // Returns null until setTempName stores a value.
      return PrefsRegistry.getCommonPref().getString(context, "temp_name", null);
   }

   public static void setFitnessGoal(Context context, int goal) {
      PrefsRegistry.getCommonPref().putInt(context, "user_fitness_goal", goal);
   }

   public static int getMinAge() {
      return (int) RemoteConfigManager.getLong("user_min_age");
   }

   public static void setTempName(Context context, String name) {
      PrefsRegistry.getCommonPref().putString(context, "temp_name", name);
   }

   public static int getMaxHeight() {
      return (int) RemoteConfigManager.getLong("user_max_height");
   }

   public static void setEverTarget(Context context, boolean hasSet) {
      PrefsRegistry.getCommonPref().putBoolean(context, "ever_target", hasSet);
   }

   public static int getMaxWeight() {
      return (int) RemoteConfigManager.getLong("user_max_weight");
   }

   public static int getMaxAge() {
      return (int) RemoteConfigManager.getLong("user_max_age");
   }

   public static void logProfileEvent(long birthdayMillis, float height, float weight, int sex) {
      // Age is derived by DateHelper from the birthday, and all four values are logged as strings.
      int age = DateHelper.getAge(birthdayMillis);
      Bundle params = new Bundle();
      params.putString("profile_age", String.valueOf(age));
      params.putString("profile_height", String.valueOf(height));
      params.putString("profile_weight", String.valueOf(weight));
      params.putString("profile_gender", String.valueOf(sex));
      TempoLogger.logEventWithParams("a_event_profile", params);
   }
}
