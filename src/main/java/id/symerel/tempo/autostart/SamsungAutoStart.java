/*
 * Finds a battery settings screen that actually resolves on the device. From Lollipop on, it tries
 * a fixed list of vendor component intents in order. Before that, it only tries app-ops settings
 * screens, and only when Build.DEVICE is in a hard-coded model list. buildIntents fills both lists
 * lazily before addBatteryIntent runs, and canResolve asks the package manager whether any
 * activity matches.
 */
package id.symerel.tempo.autostart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SamsungAutoStart extends AutoStartGuide {

    /**
     * Ordered by preference: the first entry that resolves becomes the power-saver intent.
     */
    private List<Intent> candidateIntents = new ArrayList<>();

    /**
     * Matched exactly and case-sensitively against Build.DEVICE by isSamsungModel.
     */
    private List<String> samsungModels = new ArrayList<>();

    private void addBatteryIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try{
                // Stops at the first candidate that resolves: with the first two missing and the
                // third present, the third is used. If none resolves, powerSaverIntent stays null.
                for(Intent intent : candidateIntents){
                    if(canResolve(context, intent)){
                        powerSaverIntent = intent;
                        intentFlags |= 8;
                        break;
                    }
                }
            }catch(Exception e){
                // resolution failures leave the intent unset
            }
        } else if (isSamsungModel()) {
            // getAppOpsIntent can return null, which canResolve turns into false, so nothing is
            // set.
            Intent intent = getAppOpsIntent(context);

            if (canResolve(context, intent)) {
                powerSaverIntent = intent;
                intentFlags |= 8;
            }
        }
    }

    private Intent getAppOpsIntent(Context context) {
        Intent intent = new Intent("android.settings.APP_OPS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Tries the summary screen first; only if no activity matches does it build the
        // details-screen intent.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$AppOpsSummaryActivity");

        if (!canResolve(context, intent)) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings", "com.android.settings.Settings$AppOpsDetailsActivity");

            // The details screen is opened on a named fragment and given this app's package in an
            // argument bundle.
            intent.putExtra(":settings:show_fragment", "SecuritySettings");

            Bundle bundle = new Bundle(1);
            bundle.putString("package", context.getPackageName());

            intent.putExtra(":settings:show_fragment_args", bundle);
            if (!canResolve(context, intent)) {
                return null;
            }
        }

        return intent;
    }

    private void populateModels() {
        // The early return keeps repeated buildIntents calls on the same object from adding
        // duplicates.
        if(!samsungModels.isEmpty()){
            return;
        }
        samsungModels.clear();
        samsungModels.add("ja3g");
        samsungModels.add("ja3gchnduos");
        samsungModels.add("ja3gduosctc");
        samsungModels.add("jactivelte");
        samsungModels.add("jactivelteatt");
        samsungModels.add("jactivelteskt");
        samsungModels.add("jaltektt");
        samsungModels.add("jaltelgt");
        samsungModels.add("jalteskt");
        samsungModels.add("jflte");
        samsungModels.add("jflteaio");
        samsungModels.add("jflteatt");
        samsungModels.add("jfltecan");
        samsungModels.add("jfltecri");
        samsungModels.add("jfltecsp");
        samsungModels.add("jfltelra");
        samsungModels.add("jflteMetroPCS");
        samsungModels.add("jflterefreshspr");
        samsungModels.add("jfltespr");
        samsungModels.add("jfltetfnatt");
        samsungModels.add("jfltetfntmo");
        samsungModels.add("jfltetmo");
        samsungModels.add("jflteusc");
        samsungModels.add("jfltevzw");
        samsungModels.add("jfltevzwpp");
        samsungModels.add("jftdd");
        samsungModels.add("jfvelte");
        samsungModels.add("jfwifi");
        samsungModels.add("jgedlte");
        samsungModels.add("jsglte");
        samsungModels.add("ks01lte");
        samsungModels.add("ks01ltektt");
        samsungModels.add("ks01ltelgt");
        samsungModels.add("ks01lteskt");
        samsungModels.add("mproject3g");
        samsungModels.add("mprojectlteatt");
        samsungModels.add("mprojectltektt");
        samsungModels.add("mprojectltelgt");
        samsungModels.add("mprojectlteskt");
        samsungModels.add("mprojectqlte");
        samsungModels.add("SC-04E");
        samsungModels.add("serrano3g");
        samsungModels.add("serranods");
        samsungModels.add("serranolte");
        samsungModels.add("serranoltebmc");
        samsungModels.add("serranoltektt");
        samsungModels.add("serranoltekx");
        samsungModels.add("serranoltelra");
        samsungModels.add("serranoltespr");
        samsungModels.add("serranolteusc");
        samsungModels.add("serranoltevzw");
        samsungModels.add("serranove3g");
        samsungModels.add("serranovelte");
        samsungModels.add("serranovolteatt");
    }

    private void populateCandidates(){
        // Same guard as populateModels; the list order defines the preference order used in
        // addBatteryIntent.
        if(!candidateIntents.isEmpty()){
            return;
        }
        candidateIntents.clear();

        candidateIntents.add(new Intent().setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        candidateIntents.add(new Intent().setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.AppSleepListActivity"));
        candidateIntents.add(new Intent().setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        candidateIntents.add(new Intent().setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity"));
        candidateIntents.add(new Intent().setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
    }

    private boolean isSamsungModel() {
        // Build.DEVICE is the device code name, so entries like "jflte" must match it exactly.
        return samsungModels.contains(Build.DEVICE);
    }


    @Override
    public void buildIntents(Context context) {
        // Both lists must be filled before addBatteryIntent, which reads them.
        populateModels();
        populateCandidates();
        addBatteryIntent(context);
    }

    public static boolean canResolve(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }

        // Flag 0 applies no filtering to the query; an empty or null list counts as not
        // resolvable.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return null != list && list.size() > 0;
    }
}
