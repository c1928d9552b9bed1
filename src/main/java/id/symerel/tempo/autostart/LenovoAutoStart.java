/*
 * Always sets two intents into the vendor security package, an auto-start one and a power-saver
 * one, and ORs bits 2 and 8. Because the auto-start intent is checked first, requestAutoStart
 * always launches that one.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;

public class LenovoAutoStart extends AutoStartGuide {

    private void addPureBackgroundIntent(){
        autoStartIntent = new Intent();
        autoStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        autoStartIntent.setClassName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity");
        intentFlags |= 2;
    }

    private void addHighPowerIntent(){
        powerSaverIntent = new Intent();
        powerSaverIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        powerSaverIntent.setClassName("com.lenovo.security", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity");
        intentFlags |= 8;
    }

    @Override
    public void buildIntents(Context context) {
        addPureBackgroundIntent();
        addHighPowerIntent();
    }
}
