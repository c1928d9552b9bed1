/*
 * Sets only the app-security intent, the last one requestAutoStart checks, so it is the one
 * launched. The action carries this app's package name as an extra, and no bit is added to
 * intentFlags.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;

public class MeizuAutoStart extends AutoStartGuide {

    private void addAppSecurityIntent(Context context) {
        appSecurityIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        appSecurityIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appSecurityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appSecurityIntent.putExtra("packageName", context.getPackageName());
    }

    @Override
    public void buildIntents(Context context) {
        addAppSecurityIntent(context);
    }
}
