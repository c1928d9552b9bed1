/*
 * Chooses a per-manufacturer subclass that fills in settings-screen intents, then launches the
 * first one available and reports the outcome. forManufacturer maps the lowercased
 * Build.MANUFACTURER to a subclass. buildIntents must run before any getter can return a non-null
 * intent. requestAutoStart does both steps and then walks the intent fields in a fixed priority
 * order. Static helpers keep the last guide time and a per-day show count in the common
 * preferences; shouldShowGuide reads them to throttle the guide, and recordGuideShown updates them
 * off the calling thread.
 */
package id.symerel.tempo.autostart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.data.TempoRepository;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.DateUtils;

public abstract class AutoStartGuide {

    /**
     * Bit set that subclasses OR values into as they assign some of the intents below; each new
     * object starts at 0.
     */
    protected int intentFlags = 0;

    /**
     * Each field stays null unless the subclass's buildIntents assigns it; requestAutoStart treats
     * null as absent and moves on to the next field.
     */
    protected Intent autoStartIntent;
    protected Intent startupManagerIntent;
    protected Intent powerSaverIntent;
    protected Intent batteryOptimizeIntent;
    protected Intent backgroundIntent;
    protected Intent appSecurityIntent;

    public static void recordGuideShown(final Context context){
        // The time is saved and the count read and written back inside a background task, so the
        // caller never blocks on preference storage.
        TaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                saveLastGuideTime(context, System.currentTimeMillis() / 1000L);
                PrefsRegistry.getCommonPref().putInt(context, "today_guide_count", getTodayGuideCount(context) + 1);
            }
        });
    }

    public Intent getPowerSaverIntent() {
        return powerSaverIntent;
    }

    public Intent getBatteryOptimizeIntent() {
        return batteryOptimizeIntent;
    }

    public abstract void buildIntents(Context context);

    public Intent getBackgroundIntent() {
        return backgroundIntent;
    }

    public Intent getAppSecurityIntent() {
        return appSecurityIntent;
    }

    // Returns 1 when the guide should be shown, 0 otherwise
    public static int shouldShowGuide(Context context){
        if(!AccessChecker.hasAccess()){
            return 0;
        }
        long curTimestamp = System.currentTimeMillis() / 1000L;
        long latestStepTime = TempoRepository.getInstance().getLatestStepTimestamp();
        long guideInterval = RemoteConfigManager.getLong("auto_start_guide_interval");

        int todayGuideCount = getTodayGuideCount(context);
        // Both conditions must hold. With an interval of 3600, a gap of 4000 seconds and one guide
        // today, this returns 1; a second guide today makes it 0. The subtraction only lines up
        // with the interval if the repository timestamp is also in seconds.
        return (curTimestamp - latestStepTime >= guideInterval) && todayGuideCount < 2 ? 1 : 0;
    }

    public static AutoStartGuide forManufacturer(Context context) {
        // Only exact lowercase matches select a subclass. The "zte" string maps to NubiaAutoStart
        // and anything unknown maps to GenericAutoStart, so the result is never null.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        AutoStartGuide autoStart;
        switch (manufacturer) {
            case "huawei":
                autoStart = new HuaweiAutoStart();
                break;
            case "lenovo":
                autoStart = new LenovoAutoStart();
                break;
            case "meizu":
                autoStart = new MeizuAutoStart();
                break;
            case "oppo":
                autoStart = new OppoAutoStart();
                break;
            case "vivo":
                autoStart = new VivoAutoStart();
                break;
            case "zte":
                autoStart = new NubiaAutoStart();
                break;
            case "xiaomi":
                autoStart = new XiaomiAutoStart();
                break;
            case "samsung":
                autoStart = new SamsungAutoStart();
                break;
            case "smartisan":
                autoStart = new SmartisanAutoStart();
                break;
            case "sony":
                autoStart = new SonyAutoStart();
                break;
            default :
                autoStart = new GenericAutoStart();
        }
        return autoStart;
    }

    private static void saveLastGuideTime(Context context, long timestamp) {
        PrefsRegistry.getCommonPref().putLong(context, "last_auto_start_guide_time", timestamp);
    }

    private static long getLastGuideTime(Context context){
        return PrefsRegistry.getCommonPref().getLong(context, "last_auto_start_guide_time", -1L);
    }

    // Resets the counter when the last guide was not shown today
    private static int getTodayGuideCount(Context context){
        long timestamp = System.currentTimeMillis() / 1000L;

        // Clearing the stored count on a new day is a write inside a getter, so any read of the
        // count can also reset it.
        if(!DateUtils.isSameDay(getLastGuideTime(context), timestamp)){
            PrefsRegistry.getCommonPref().putInt(context, "today_guide_count", 0);
        }

        return PrefsRegistry.getCommonPref().getInt(context, "today_guide_count", 0);
    }

    public Intent getAutoStartIntent() {
        return autoStartIntent;
    }

    public Intent getStartupManagerIntent() {
        return startupManagerIntent;
    }

    public static boolean requestAutoStart(Activity activity){
        // A fresh object is built on each call, so intents from earlier calls are never reused.
        AutoStartGuide autoStart = forManufacturer(activity);
        autoStart.buildIntents(activity);

        Intent intent;

        // Priority is auto-start, startup manager, power saver, battery optimize, background, then
        // app security. For LenovoAutoStart, which sets both the auto-start and power-saver
        // intents, the auto-start one is launched.
        intent = autoStart.getAutoStartIntent();

        if (null == intent) {
            intent = autoStart.getStartupManagerIntent();
        }
        if (null == intent) {
            intent = autoStart.getPowerSaverIntent();
        }
        if (null == intent) {
            intent = autoStart.getBatteryOptimizeIntent();
        }
        if (null == intent) {
            intent = autoStart.getBackgroundIntent();
        }

        if (null == intent) {
            intent = autoStart.getAppSecurityIntent();
        }

        // When the subclass built no intent at all, the request is logged as failed, with the
        // string "null" in place of the intent.
        if(null == intent) {
            Bundle eventParams = new Bundle();
            eventParams.putString("auto_start_intent", "null");
            eventParams.putInt("auto_start_success", 0);
            TempoLogger.logEventWithParams("a_event_request_auto_start", eventParams);
            return false;
        }

        try{
            CrashReporter.logMessage("Requesting auto start with intent: " + intent);
            activity.startActivity(intent);

            Bundle eventParams = new Bundle();
            eventParams.putString("auto_start_intent", intent.toString());
            eventParams.putInt("auto_start_success", 1);
            TempoLogger.logEventWithParams("a_event_request_auto_start", eventParams);
            return true;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return false;
    }
}
