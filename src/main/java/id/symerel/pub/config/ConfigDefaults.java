/*
 * Holds the in-app defaults for Firebase Remote Config in one static map, filled once when the
 * class loads. RemoteConfigManager passes this map to setDefaults, so each key here reads back its
 * default value until a fetched and activated value replaces it.
 */
package id.symerel.pub.config;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Keys and default values for the firebase remote config feature.
 */
public final class ConfigDefaults {

  /**
   * ArrayMap keeps the table compact; the values mix String, Integer, Long and Boolean, and
   * RemoteConfigManager reads them back through getString, getLong, getDouble or getBoolean.
   */
  private static final Map<String, Object> defaults = new ArrayMap<>();
  static {
    // A key added here must match exactly the string callers pass to the RemoteConfigManager
    // getters; a key with no default and no fetched value reads back as the Remote Config empty
    // value for its type.
    defaults.put("privacy_policy_url"  , "https://app-hosting.example/privacy-policy.html");
    defaults.put("def_unit_pref"       , 0);
    defaults.put("def_fit_goal"        , 0);
    defaults.put("tempo_latest_version_code"  , 7);
    defaults.put("auto_start_guide_interval", 86400);
    defaults.put("use_custom_address_format", true);
    defaults.put("user_min_age"        , 6);
    defaults.put("user_max_age"        , 150);
    defaults.put("user_min_height"     , 50);
    defaults.put("user_max_height"     , 300);
    defaults.put("user_min_weight"     , 10);
    defaults.put("user_max_weight"     , 500);
    defaults.put("tips_title"          , "Pro Tip");
    defaults.put("tips_desc"           , "Exercising on an empty stomach can often burn more fat");
    defaults.put("rating_mode"         , 1);
    defaults.put("rating_title"        , "Enjoying Tempo?");
    defaults.put("rating_desc"         , "Rate our app on Google Play Store");
    defaults.put("daemon_interval"     , 10);
    defaults.put("share_title"         , "My Daily Summary");
    defaults.put("show_setting_rate"   , true);
    defaults.put("tips_url"            , "");
    defaults.put("home_duration"       , 120);
    defaults.put("work_duration"       , 120);
    defaults.put("am_notification_start"    , 5);
    defaults.put("am_notification_end"      , 10);
    defaults.put("am_notification_interval" , 3);
    defaults.put("pm_notification_start"    , 21);
    defaults.put("pm_notification_end"      , 0);
    defaults.put("pm_notification_interval" , 1);
    defaults.put("motivation_monday_title"  , "Hey, wake up!");
    defaults.put("motivation_midweek_title" , "Let's hustle");
    defaults.put("motivation_friday_title"  , "TGIF, Thank God I'm Fit");
    defaults.put("motivation_weekend_title" , "Hello Weekend");
    defaults.put("motivation_monday_desc"  , "Let's grind and make this week yours");
    defaults.put("motivation_midweek_desc" , "Stick to your goal, one step at a time");
    defaults.put("motivation_friday_desc"  , "Finish the week strong and stay healthy");
    defaults.put("motivation_weekend_desc" , "It's time to burn more calories and get fit");
    defaults.put("user_default_gender"      , 1);
    // The only Long literal in the table; the L suffix is needed because the value is larger than
    // the int range.
    defaults.put("user_default_birthday"    , 631123200000L);
    defaults.put("user_default_weight"      , 70);
    defaults.put("user_default_height"      , 170);
    defaults.put("user_default_target_steps", 8000);
    defaults.put("recap_start_time"         , 12);
    defaults.put("recap_end_time"           , 0);
    // Each ad placement groups its keys under a shared suffix such as home_feed: a switch and a
    // unit id, plus a daily maximum for banners, and for home_feed also a size.
    defaults.put("ad_banner_switch_home_feed", true);
    defaults.put("ad_banner_daily_max_home_feed", 2);
    defaults.put("ad_banner_uid_home_feed"   , "ca-app-pub-0000000000000000/0000000000");
    defaults.put("ad_banner_size_home_feed"  , 1);
    defaults.put("ad_interstitial_switch_weight_calc", true);
    defaults.put("ad_interstitial_uid_weight_calc"   , "ca-app-pub-0000000000000000/0000000000");
    defaults.put("ad_banner_switch_weight_input"  , true);
    defaults.put("ad_banner_uid_weight_input"     , "ca-app-pub-0000000000000000/0000000000");
    defaults.put("ad_banner_daily_max_weight_input" , 1);
  }

  /**
   * Package-private and returns the live map itself rather than a copy, so a change made by a
   * caller would alter the defaults seen afterwards.
   */
  static Map<String, Object> getDefaults() {
    return defaults;
  }

}
