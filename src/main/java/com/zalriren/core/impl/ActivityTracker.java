/*
 * Keeps one open activity record, timestamped in epoch seconds, in step with the repository.
 * startActivity saves a new record, updateActivity recomputes its steps, duration, calories,
 * distance and speed from stored step counts, and stopActivity closes it. switchGroup chains
 * stopActivity and startActivity when the group changes. stopActivity splits a record that started
 * on an earlier day at the current day's start. All callers share the one instance from
 * getInstance, and the user profile is cached once for every call.
 */
package com.zalriren.core.impl;

import app.data.CalorieCalculator;
import app.data.StrideCalculator;
import app.data.TempoRepository;
import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.TempoActivityModel;
import com.zalriren.core.model.UserProfile;
import id.symerel.pub.util.DateUtils;

public class ActivityTracker {

    /**
     * The open record; null until startActivity, setCurrentActivity or switchGroup sets one, and
     * each method below checks for null first.
     */
    private TempoActivityModel currentActivity;
    /**
     * Static, so it is loaded from the repository once per process and reused by every later
     * getUserProfile call.
     */
    private static UserProfile cachedProfile;

    /**
     * Zero-length array used only as a monitor; in this class only switchGroup's stop-then-start
     * sequence holds it.
     */
    private final static byte[] LOCK = new byte[0];

    /**
     * The JVM creates INSTANCE when this holder is first loaded, on the first getInstance call, so
     * creation is lazy and happens once.
     */
    private static class SingletonHolder {
        static ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserProfile getUserProfile() {
        if (cachedProfile == null) {
            cachedProfile = TempoRepository.getInstance().getUserProfile();
        }
        // Non-positive weight and height are replaced with CalorieCalculator's defaults on the
        // cached object, so the calorie and stride formulas get positive values; nothing here
        // saves the change back.
        if (cachedProfile.getWeight() <= 0) {
            cachedProfile.setWeight((float) CalorieCalculator.defaultWeight);
        }
        if (cachedProfile.getHeight() <= 0) {
            cachedProfile.setHeight((float) CalorieCalculator.defaultHeight);
        }
        return cachedProfile;
    }

    public void setCurrentActivity(TempoActivityModel activity) {
        currentActivity = activity;
    }

    public void startActivity(ActivityGroup group) {
        // Replaces any open record without closing it; switchGroup calls stopActivity first for
        // that reason.
        currentActivity = new TempoActivityModel();
        currentActivity.setStartTime(System.currentTimeMillis() / 1000L);
        currentActivity.setGroup(group);
        TempoRepository.getInstance().saveActivity(currentActivity);
    }

    /**
     * Update activity persisted to database
     */
    public void updateActivity() {
        if (currentActivity == null) {
            return;
        }

        // Steps are read from stored step slots between the record's start and now, so repeated
        // calls recompute the total rather than add to it.
        int steps = TempoRepository.getInstance().getStepCountBetween(currentActivity.getStartTime(), System
                .currentTimeMillis()
                / 1000L);
        currentActivity.setSteps(steps);

        currentActivity.setLastUpdateTime(System.currentTimeMillis() / 1000L);
        // Measured from start to now on each call, so it grows until stopActivity sets a final
        // value.
        long duration = System.currentTimeMillis() / 1000L - currentActivity.getStartTime(); // unit: seconds
        currentActivity.setDuration(duration);
        UserProfile profile = getUserProfile();
        double calories = CalorieCalculator.calculateCalories(currentActivity.getSteps(),
                duration, profile);
        currentActivity.setCalories(calories);

        double distance = StrideCalculator.calculateDistance(steps, profile);
        currentActivity.setDistance(distance);

        // Set only when distance and duration are both positive, which avoids dividing by zero;
        // otherwise the previous speed stays. The 3.6 factor converts metres per second to km/h:
        // 1,200 over 600 s gives 2 × 3.6 = 7.2.
        if (currentActivity.getDistance() > 0 && duration > 0) {
            currentActivity.setAvgSpeed(distance / duration * 3.6); // unit: km/h
        }

        TempoRepository.getInstance().updateActivity(currentActivity);
    }

    /**
     * Marks the record as still current without recomputing steps or other totals.
     */
    public void refreshLastUpdateTime() {
        if (currentActivity != null) {
            currentActivity.setLastUpdateTime(System.currentTimeMillis() / 1000L);
            TempoRepository.getInstance().updateActivity(currentActivity);
        }
    }

    public ActivityGroup getCurrentGroup() {
        if (currentActivity == null) {
            return ActivityGroup.still;
        }
        return currentActivity.getGroup();
    }

    /**
     * Returns true when a new record was started and false when the requested group is already
     * current; with no open record it starts one directly and skips the location request.
     */
    public boolean switchGroup(ActivityGroup type) {
        if (currentActivity == null) {
            getInstance().startActivity(type);
            return true;
        }
        if (currentActivity.getGroup() == type) {
            return false;
        }

        LocationCollector.requestLocation();
        // Holding LOCK keeps two concurrent switchGroup calls from interleaving their stop and
        // start steps.
        synchronized (LOCK) {
            ActivityGroup currentType = ActivityGroup.valueOf(currentActivity.getGroup().name());
            getInstance().stopActivity();
            getInstance().startActivity(type);
        }
        return true;
    }

    public void stopActivity() {
        if (currentActivity == null) {
            return;
        }

        // Same day: the record simply ends now. Otherwise it ends at the current day's start, and
        // a new record of the same group covers from that start to now.
        if (DateUtils.isSameDay(currentActivity.getStartTime(),
                System.currentTimeMillis() / 1000L)) {
            currentActivity.setEndTime(System.currentTimeMillis() / 1000L);
            long duration = currentActivity.getEndTime() - currentActivity.getStartTime();
            currentActivity.setDuration(duration);
            TempoRepository.getInstance().updateActivity(currentActivity);
        } else {
            // the activity spans a day boundary: close it there and continue in a new one
            currentActivity.setEndTime(
                    DateUtils.getDayStart(System.currentTimeMillis() / 1000L));
            long duration = currentActivity.getEndTime() - currentActivity.getStartTime();
            currentActivity.setDuration(duration);
            TempoRepository.getInstance().updateActivity(currentActivity);

            ActivityGroup type = currentActivity.getGroup();

            // This carry-over record becomes currentActivity; when switchGroup is the caller, its
            // following startActivity replaces it at once.
            currentActivity = new TempoActivityModel();
            currentActivity.setStartTime(
                    DateUtils.getDayStart(System.currentTimeMillis() / 1000L));
            currentActivity.setEndTime(System.currentTimeMillis() / 1000L);
            currentActivity.setDuration(currentActivity.getEndTime() - currentActivity.getStartTime());
            currentActivity.setGroup(type);
            TempoRepository.getInstance().saveActivity(currentActivity);
        }
    }
}
