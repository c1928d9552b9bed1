package id.symerel.tempo.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class OppoAutoStart extends AutoStartGuide {

    /**
     * The ColorOS security centre's startup list, where the app can be allowed to start itself.
     */
    private void addStartupManagerIntent() {
        startupManagerIntent = new Intent();
        startupManagerIntent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        intentFlags |= 4;
    }

    @Override
    public void buildIntents(Context context) {
        addStartupManagerIntent();
    }
}
