/*
 * Settings screen with a tracking on/off preference and a notification style picker. onCreate
 * wires both preferences to this click handler and calls loadTrackerState. That method reads the
 * settings off the UI thread, then fills in the switch state and the style summary on the UI
 * thread. Picking a style stores its numeric code, logs a click event and then calls
 * startDaemonIfEnabled.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import bolts.Continuation;
import bolts.Task;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.TempoPreference;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.tracking.TrackingSettings;

import java.util.concurrent.Callable;

public class TrackingSettingActivity extends BaseActivity implements View.OnClickListener {

  private TempoPreference trackerPreference;
  private TempoPreference notificationStylePreference;

  /**
   * Dialog labels, built once on first use; their order must match the index-to-code switch in the
   * dialog listener.
   */
  private String[] styleOptions;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tracking_setting);

    TitleBar titleBar = findViewById(R.id.activity_tracking_setting_title_bar);
    titleBar.bindToActivity(this);

    notificationStylePreference =
        findViewById(R.id.activity_tracking_notification_style);
    notificationStylePreference.setOnClickListener(this);

    trackerPreference =
        findViewById(R.id.activity_tracking_setting_preference);
    trackerPreference.setSwitchEnabled(false);
    trackerPreference.setOnClickListener(this);

    loadTrackerState();
  }

  private void loadTrackerState() {
    final Context context = this;
    // The continuation runs on the UI thread once the background call finishes, even if it failed,
    // and it reads both settings again before touching the views.
    Task.callInBackground(new Callable<Void>() {
      @Override public Void call() {
        TrackingSettings.getNotificationStyle(context);
        return null;
      }
    }).continueWith(new Continuation<Void, Void>() {
      @Override public Void then(Task<Void> task) {
        trackerPreference.setChecked(TrackingSettings.isTrackingEnabled(context));
        int style = TrackingSettings.getNotificationStyle(context);
        // Stored style codes map to summaries as follows: 2 to steps count, 4 to current place
        // name, and any other value to current activity type.
        notificationStylePreference.setSummary(
            style == 2 ? R.string.steps_count :
                style == 4 ? R.string.current_place_name :
                R.string.current_activity_type
        );
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.activity_tracking_setting_preference:
        // The value returned by toggleSwitch is what gets stored as the tracking setting.
        TrackingSettings.setTrackingEnabled(this, trackerPreference.toggleSwitch());
        TempoLogger.logClickEvent("click_toggle_tracker");
        break;
      case R.id.activity_tracking_notification_style:
        if(styleOptions == null) {
          styleOptions = new String[] {
            getString(R.string.steps_count),
            getString(R.string.current_place_name),
            getString(R.string.current_activity_type),
          };
        }

        AlertDialog.Builder builder =
            new AlertDialog.Builder(this, R.style.TempoAlertDialog);
        builder.setItems(styleOptions, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            notificationStylePreference.setSummary(styleOptions[i]);
            // Index 0 stores code 2, index 1 stores 4 and index 2 stores 3, matching the summaries
            // chosen in loadTrackerState; the initial values equal the index 0 case.
            int style = 2;
            String clickEvent = "tracker_style_steps";
            switch (i) {
              case 0:
                style = 2;
                clickEvent = "tracker_style_steps";
                break;
              case 1:
                style = 4;
                clickEvent = "tracker_style_place";
                break;
              case 2:
                style = 3;
                clickEvent = "tracker_style_activity";
                break;
            }

            TempoLogger.logClickEvent(clickEvent);
            TrackingSettings.setNotificationStyle(getApplicationContext(), style);
            // Called only after the new style has been stored.
            TrackingSettings.startDaemonIfEnabled(getApplicationContext());
          }
        });
        DialogUtils.showDialog(builder.create());
        break;
    }
  }
}
