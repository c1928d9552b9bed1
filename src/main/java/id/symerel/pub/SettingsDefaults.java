/*
 * Static accessors that read ad switches, ad unit ids, banner sizes and daily caps, default user
 * profile values and recap times from RemoteConfigManager by fixed keys. Long values are narrowed
 * with an int cast, so a stored value above Integer.MAX_VALUE wraps. Double values are narrowed to
 * float.
 */
package id.symerel.pub;

import id.symerel.pub.config.RemoteConfigManager;

public class SettingsDefaults {

    public static boolean isHomeFeedBannerEnabled() {
        return RemoteConfigManager.getBoolean("ad_banner_switch_home_feed");
    }

    public static String getHomeFeedBannerUid() {
        return RemoteConfigManager.getString("ad_banner_uid_home_feed");
    }

    public static int getHomeFeedBannerSize() {
        return (int) RemoteConfigManager.getLong("ad_banner_size_home_feed");
    }

    public static int getHomeFeedBannerDailyMax() {
        return (int) RemoteConfigManager.getLong("ad_banner_daily_max_home_feed");
    }

    public static boolean isWeightInputBannerEnabled() {
        return RemoteConfigManager.getBoolean("ad_banner_switch_weight_input");
    }

    public static String getWeightInputBannerUid() {
        return RemoteConfigManager.getString("ad_banner_uid_weight_input");
    }

    public static int getWeightInputBannerDailyMax() {
        return (int) RemoteConfigManager.getLong("ad_banner_daily_max_weight_input");
    }

    public static boolean isWeightCalcInterstitialEnabled() {
        return RemoteConfigManager.getBoolean("ad_interstitial_switch_weight_calc");
    }

    /**
     * AdPool treats an empty id returned here as no configured unit and loads nothing.
     */
    public static String getWeightCalcInterstitialUid() {
        return RemoteConfigManager.getString("ad_interstitial_uid_weight_calc");
    }

    /**
     * Returned as a long, unlike the other whole-number getters, so no narrowing applies.
     */
    public static long getDefaultBirthday() {
        return RemoteConfigManager.getLong("user_default_birthday");
    }

    public static int getDefaultGender() {
        return (int) RemoteConfigManager.getLong("user_default_gender");
    }

    public static int getDefaultTargetSteps() {
        return (int) RemoteConfigManager.getLong("user_default_target_steps");
    }

    public static float getDefaultWeight() {
        return (float) RemoteConfigManager.getDouble("user_default_weight");
    }

    public static float getDefaultHeight() {
        return (float) RemoteConfigManager.getDouble("user_default_height");
    }

    /**
     * Narrowed to int like the other counts and times.
     */
    public static int getRecapEndTime() {
        return (int) RemoteConfigManager.getLong("recap_end_time");
    }

    public static int getRecapStartTime() {
        return (int) RemoteConfigManager.getLong("recap_start_time");
    }
}
