/*
 * Always targets one explicit security component as the auto-start intent, with no action or
 * category, so requestAutoStart launches it whenever this subclass is chosen.
 */
package id.symerel.tempo.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class NubiaAutoStart extends AutoStartGuide {

    private void addNubiaIntent(){
        autoStartIntent = new Intent();
        autoStartIntent.setComponent(new ComponentName("cn.nubia.security", "cn.nubia.security.NubiaSecurity"));
        intentFlags |= 2;
    }


    @Override
    public void buildIntents(Context context) {
        addNubiaIntent();
    }
}
