/*
 * Sets only the power-saver intent, to the platform battery-optimization exemption list, and ORs
 * bit 8; requestAutoStart falls through to it.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SonyAutoStart extends AutoStartGuide {

    @Override
    public void buildIntents(Context context) {
        addBatteryOptimizationIntent(context);
    }

    public void addBatteryOptimizationIntent(Context context) {
        powerSaverIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intentFlags |= 8;
    }
}
