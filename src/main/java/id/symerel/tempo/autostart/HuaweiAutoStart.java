/*
 * Builds the intents from the brand, the SDK level and the ro.build.version.emui system property,
 * with each helper checking its own conditions. buildIntents runs the helpers in a fixed order.
 * Two of them can assign powerSaverIntent, so the later one wins when both apply.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import id.symerel.pub.util.SystemPropertyUtils;

public class HuaweiAutoStart extends AutoStartGuide {

    private void addHighPowerSettingsIntent(Context context) {
        // Only applies on O and later, for devices whose brand passes isHuaweiFamily.
        if (isHuaweiFamily()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                powerSaverIntent = new Intent();
                powerSaverIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                powerSaverIntent.setClassName("com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity");
                intentFlags |= 8;
            }
        }

    }

    private void addProtectIntent(){
        String systemEmui = SystemPropertyUtils.getSystemProperty("ro.build.version.emui");
        // Requires a pre-O device with a non-empty property that does not start with
        // "EMOTIONUI_5"; that prefix is handled by addEmui5ProtectIntent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && !TextUtils.isEmpty(systemEmui) && !systemEmui.toUpperCase().startsWith("EMOTIONUI_5")) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            autoStartIntent = intent;

            intentFlags |= 2;
        }
    }

    private void addStartupManagerIntent(){
        String systemEmui = SystemPropertyUtils.getSystemProperty("ro.build.version.emui");

        if(TextUtils.isEmpty(systemEmui)){
            return;
        }

        systemEmui = systemEmui.toUpperCase();

        String activityName;
        // Prefixes are checked after uppercasing, so "EmotionUI_4.1" becomes "EMOTIONUI_4.1" and
        // picks the second activity. Unmatched versions fall back to the last one.
        if (systemEmui.startsWith("EMOTIONUI_3")) {
            activityName = "com.huawei.systemmanager.optimize.bootstart.BootStartActivity";
        } else if (systemEmui.startsWith("EMOTIONUI_4")) {
            activityName = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";
        } else if (systemEmui.startsWith("EMOTIONUI_8")) {
            activityName = "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity";
        } else {
            activityName = "com.huawei.systemmanager.startupmgr.ui.StartupAwakedAppListActivity";
        }

        // An activity name is still chosen for "EMOTIONUI_5" values, but no intent is built for
        // them.
        if (!systemEmui.startsWith("EMOTIONUI_5")) {
            startupManagerIntent = new Intent();
            startupManagerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startupManagerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startupManagerIntent.setClassName("com.huawei.systemmanager", activityName);

            intentFlags |= 4;
        }
    }

    private void addEmui5ProtectIntent(){
        String systemEmui = SystemPropertyUtils.getSystemProperty("ro.build.version.emui");

        // Runs after addHighPowerSettingsIntent, so on a device matching both, its ProtectActivity
        // intent replaces the high-power one.
        if (!TextUtils.isEmpty(systemEmui) && systemEmui.toUpperCase().startsWith("EMOTIONUI_5")) {
            powerSaverIntent = new Intent();
            powerSaverIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            powerSaverIntent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");

            intentFlags |= 0x10;
        }
    }

    private void addBackgroundIntent(){
        if(isHuaweiFamily()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                backgroundIntent = new Intent();
                backgroundIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                intentFlags |= 0x20;
            }
        }
    }

    public static boolean isHuaweiFamily(){
        // Compares Build.BRAND, not the manufacturer string used by forManufacturer, ignoring
        // case.
        return "huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND);
    }


    @Override
    public void buildIntents(Context context) {
        // On a pre-O device whose property is not a 5 version, both the protect and
        // startup-manager intents can be set; requestAutoStart then launches the protect one.
        addProtectIntent();
        addStartupManagerIntent();
        addHighPowerSettingsIntent(context);
        addEmui5ProtectIntent();
        addBackgroundIntent();
    }
}
