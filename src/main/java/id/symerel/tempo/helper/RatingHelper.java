package id.symerel.tempo.helper;

import android.content.Context;

import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.prefs.PrefsRegistry;

public class RatingHelper {
    /**
     * Never prompts once a rating has been recorded. rating_mode 1 uses the step count only, 2
     * the step count or a target ever set, and 3 always prompts. Any other mode never prompts.
     */
    public static boolean shouldShowRatingPrompt(Context context, int steps, int goalSteps) {
        if (hasEverRated(context)) {
            return false;
        }
        int ratingMode = (int) RemoteConfigManager.getLong("rating_mode");
        if (ratingMode == 1) {
            return steps >= goalSteps;
        } else if (ratingMode == 2) {
            return steps >= goalSteps || UserProfileHelper.hasSetTarget(context);
        } else {
            return ratingMode == 3;
        }
    }

    private static boolean hasEverRated(Context context) {
        return PrefsRegistry.getCommonPref().getBoolean(context, "ever_rated", false);
    }

    public static void setEverRated(Context context, boolean everRated) {
        PrefsRegistry.getCommonPref().putBoolean(context, "ever_rated", everRated);
    }
}
