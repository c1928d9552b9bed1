/*
 * Builds the settings screen. Every preference row sends clicks to one shared itemCallback, which
 * picks a screen or action by the row's view id. On each resume, the goal, units and version
 * summaries are computed on a background task and posted back to the UI thread through
 * setPreferenceSummary. The update-check row shows a cancelable loading dialog and fetches remote
 * config with an UpdateCheckListener. That listener shares dialogCancelled with this activity, so
 * a check the user cancelled is dropped, and it closes the dialog through hideLoading.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import bolts.Task;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.ui.customview.TempoPreference;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.FeedbackUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.util.StoreLauncher;

public class SettingsActivity extends BaseActivity {
    private TempoPreference lockScreenPref;
    private TempoPreference goalPref, unitsPref, aboutPref;

    /**
     * Package-private so UpdateCheckListener can read it and reset it to false after it ignores a
     * cancelled check's result.
     */
    boolean dialogCancelled;

    private void checkUpdates() {
        // The cancel listener only raises the flag; the fetch below keeps running, and its
        // callback decides what to do.
        showCancelableDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogCancelled = true;
            }
        }, null);

        // This activity is passed both as the owner, for its flag and hideLoading, and as the
        // Context for toasts and dialogs.
        RemoteConfigManager.fetchConfig(new UpdateCheckListener(this, this));
    }

    private TempoPreference.ItemCallback itemCallback = new TempoPreference.ItemCallback() {
        @Override
        public void onItemClick(TempoPreference pref) {
            Activity activity = SettingsActivity.this;
            // Dispatch is by the clicked row's view id; an id with no case does nothing.
            switch (pref.getId()) {
                case R.id.settings_lock_screen_pref:
                        setLockState(!lockScreenPref.isSwitchChecked());
                        ToastUtils.showShortToast(activity, lockScreenPref.isSwitchChecked() ?
                                getString(R.string.locker_on) : getString(R.string.locker_off));
                    break;
                case R.id.settings_fitness_goal_pref:
                    ActivityUtils.startActivity(activity, GoalActivity.class);
                    break;
                case R.id.settings_profile_pref:
                    ProfileActivity.start(activity);
                    break;
                case R.id.settings_about_pref:
                    ActivityUtils.startActivity(activity, AboutActivity.class);
                    break;
                case R.id.settings_feedback_pref:
                    FeedbackUtils.sendFeedback(activity);
                    break;
                case R.id.settings_tracking_pref:
                    ActivityUtils.startActivity(activity, TrackingSettingActivity.class);
                    break;
                case R.id.settings_rate_pref:
                    // Opens the store listing for this app's own package name.
                    StoreLauncher.openStore(activity, activity.getPackageName(), true);
                    break;
                case R.id.settings_units_pref:
                    UnitsPrefActivity.start(activity);
                    break;
                case R.id.settings_check_updates_pref:
                    checkUpdates();
                    break;
                case R.id.settings_places_pref:
                    PlacesActivity.start(activity);
                    break;
                case R.id.settings_battery_pref:
                    ActivityUtils.startActivity(activity, BatteryGuideActivity.class);
                    break;
                case R.id.settings_notification:
                    ActivityUtils.startActivity(activity, NotificationsSettingActivity.class);
                    break;
                default:
                    break;
            }
        }

    };

    private void initViews() {
        lockScreenPref = findViewById(R.id.settings_lock_screen_pref);
        goalPref = findViewById(R.id.settings_fitness_goal_pref);
        unitsPref = findViewById(R.id.settings_units_pref);
        aboutPref = findViewById(R.id.settings_about_pref);

        lockScreenPref.setItemCallback(itemCallback);
        goalPref.setItemCallback(itemCallback);
        unitsPref.setItemCallback(itemCallback);
        aboutPref.setItemCallback(itemCallback);

        ((TempoPreference) findViewById(R.id.settings_tracking_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_profile_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_places_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_lock_screen_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_check_updates_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_feedback_pref)).setItemCallback(itemCallback);
        ((TempoPreference) findViewById(R.id.settings_notification)).setItemCallback(itemCallback);

        TempoPreference batteryPref = findViewById(R.id.settings_battery_pref);
        TempoPreference ratePref = findViewById(R.id.settings_rate_pref);
        ratePref.setItemCallback(itemCallback);
        batteryPref.setItemCallback(itemCallback);
        // The rate row is shown only when the remote config flag "show_setting_rate" is true;
        // otherwise it is GONE.
        ratePref.setVisibility(RemoteConfigManager.getBoolean("show_setting_rate") ? View.VISIBLE : View.GONE);
        // The battery guide row stays visible only when AccessChecker says the guide should be
        // shown.
        if (!AccessChecker.shouldShowBatteryGuide()) {
            batteryPref.setVisibility(View.GONE);
        }

        lockScreenPref.setSwitchEnabled(false);

        ((TitleBar) findViewById(R.id.settings_title_bar)).setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // none
            }
        });

        // hide locker
        lockScreenPref.setVisibility(View.GONE);
    }

    private void showVersion() {
        try {
            // The version_x string is filled with the installed versionName, using Locale.US for
            // formatting.
            String version = String.format(Locale.US, getString(R.string.version_x), getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
            setPreferenceSummary(aboutPref, version);
        } catch (Exception e) {
            // ignored
        }
    }

    private void loadSummaries() {
        // Runs on every onResume, so values changed in GoalActivity or UnitsPrefActivity appear
        // when the user returns. The lookups run off the UI thread.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                setPreferenceSummary(goalPref, UserProfileHelper.getFitnessGoalLabel(SettingsActivity.this));
                setPreferenceSummary(unitsPref, UserProfileHelper.getUnitSampleText(SettingsActivity.this));
                // showVersion also runs on this background thread; it is safe here only because it
                // posts its result through setPreferenceSummary.
                showVersion();
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadSummaries();
    }

    private void setPreferenceSummary(final TempoPreference pref, final String summary) {
        // Callers run on a background thread, so the view update is posted to the UI thread. A
        // null pref is skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pref != null) {
                    pref.setSummary(summary);
                }
            }
        });
    }

    // hideProgress is protected; the update-check helpers close the loading dialog through this.
    void hideLoading() {
        hideProgress();
    }

    private void setLockState(boolean on) {

    }

}
