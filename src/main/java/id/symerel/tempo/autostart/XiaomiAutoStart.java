/*
 * Sets a permission screen chosen by the ro.miui.ui.version.name property and always sets an
 * auto-start management screen. When the version matched, requestAutoStart launches the permission
 * screen; otherwise it launches the management screen.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import id.symerel.pub.util.SystemPropertyUtils;

public class XiaomiAutoStart extends AutoStartGuide {

    // Picks the permission screen matching the MIUI version
    private void addPermissionIntent(Context context) {
        String systemVersion = SystemPropertyUtils.getSystemProperty("ro.miui.ui.version.name");

        // Only the exact values "V5", "V6", "V7" and "V8" match. Any other value, including null,
        // leaves autoStartIntent null and sets no bit.
        if ("V5".equals(systemVersion)) {
            // For "V5" it opens the standard app details page through a package: URI built from
            // the application info.
            autoStartIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getApplicationInfo().packageName));
        } else if ("V6".equals(systemVersion) || "V7".equals(systemVersion)) {
            autoStartIntent = new Intent();
            autoStartIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            autoStartIntent.putExtra("extra_pkgname", context.getPackageName());
        } else if ("V8".equals(systemVersion)) {
            autoStartIntent = new Intent();
            autoStartIntent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
            autoStartIntent.putExtra("extra_pkgname", context.getPackageName());
        }

        if(autoStartIntent != null){
            intentFlags |= 2;
        }
    }

    private void addAutoStartIntent(){
        // Unlike the permission intent, this intent and its bit are set unconditionally.
        intentFlags |= 4;
        startupManagerIntent = new Intent();
        startupManagerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startupManagerIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }


    @Override
    public void buildIntents(Context context) {
        addPermissionIntent(context);
        addAutoStartIntent();
    }
}
