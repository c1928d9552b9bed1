/*
 * Always sets an auto-start intent to a permission-manager component with an extra action, plus a
 * power-saver intent whose component depends on the SDK level. requestAutoStart launches the
 * auto-start one because it is checked first.
 */
package id.symerel.tempo.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class VivoAutoStart extends AutoStartGuide {

    @Override
    public void buildIntents(Context context) {
        addPermissionManagerIntent();
        addExcessivePowerIntent();
    }

    public void addPermissionManagerIntent() {
        autoStartIntent = new Intent();
        final ComponentName cn = new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity");
        autoStartIntent.setComponent(cn);
        autoStartIntent.setAction("com.iqoo.secure.PERMISSION_MANAGER");
        intentFlags |= 2;
    }

    public void addExcessivePowerIntent() {
        ComponentName cn = new ComponentName("com.vivo.abe","com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
        // From Marshmallow on, the settings high-power list replaces the vendor screen; below
        // that, the component built on the line above is kept.
        cn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new ComponentName("com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity") : cn;
        powerSaverIntent = new Intent();
        powerSaverIntent.setComponent(cn);
        intentFlags |= 8;
    }
}
