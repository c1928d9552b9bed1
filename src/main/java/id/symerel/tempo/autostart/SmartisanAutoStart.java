/*
 * Always sets two intents and ORs bits 4 and 8. One is a startup-manager screen in the vendor
 * security package, the other a per-app battery-use optimization screen in settings, and each
 * carries this app's package name as an extra.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;

public class SmartisanAutoStart extends AutoStartGuide {

    private void addStartupManagerIntent(Context context) {
        startupManagerIntent = new Intent();
        startupManagerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startupManagerIntent.putExtra("packageName", context.getPackageName());
        startupManagerIntent.setClassName("com.smartisanos.security", "com.smartisanos.security.invokeHistory.InvokeHistoryActivity");
        intentFlags |= 4;
    }

    private void addBatteryUseOptimizationIntent(Context context) {
        powerSaverIntent = new Intent();
        powerSaverIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        powerSaverIntent.putExtra("packageName", context.getPackageName());
        powerSaverIntent.setClassName("com.android.settings", "com.android.settings.fuelgauge.appBatteryUseOptimization.AppBatteryUseOptimizationActivity");
        intentFlags |= 8;
    }

    @Override
    public void buildIntents(Context context) {
        // No auto-start intent is set, so requestAutoStart launches the startup-manager intent
        // ahead of the power-saver one.
        addStartupManagerIntent(context);
        addBatteryUseOptimizationIntent(context);
    }
}
