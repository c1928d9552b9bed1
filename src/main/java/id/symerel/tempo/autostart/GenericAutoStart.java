/*
 * Fallback for unrecognised manufacturers: builds one intent to the platform battery-optimization
 * exemption list, stored as the auto-start intent so requestAutoStart launches it first.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class GenericAutoStart extends AutoStartGuide {

    private void addIgnoreOptimizationIntent(Context context) {
        intentFlags |= 8;
        autoStartIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
    }

    @Override
    public void buildIntents(Context context) {
        addIgnoreOptimizationIntent(context);
    }
}
