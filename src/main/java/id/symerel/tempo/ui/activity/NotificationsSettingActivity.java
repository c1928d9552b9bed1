/*
 * Settings screen with two on/off switches for two notification kinds, read from and written to
 * NotificationHelper. The switches themselves are made non-clickable, and the rows around them
 * take the clicks. Each click flips the shown state at once and stores the new value off the UI
 * thread. Initial states are read off the UI thread in onCreate and applied through
 * setSwitchChecked.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import bolts.Task;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.Switch;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.NotificationHelper;

import java.util.concurrent.Callable;

public class NotificationsSettingActivity extends BaseActivity implements View.OnClickListener {

    private Switch motivationSwitch;
    private Switch summarySwitch;
    /**
     * Set to this activity in onCreate and used by the background tasks for NotificationHelper
     * calls.
     */
    private Context context;

    @Override
    public void onClick(View view) {
        // Row ids choose the kind: the motivation row maps to the am setting and the summary row
        // to the pm setting.
        switch (view.getId()) {
            case R.id.notif_setting_motivation:
                // The new value is the inverse of what the switch shows; because onClick runs on
                // the UI thread, setSwitchChecked applies it immediately.
                final boolean amEnabled = !motivationSwitch.isChecked();
                setSwitchChecked(motivationSwitch, amEnabled);

                // The value is written in the background and its outcome is not checked; the
                // switch already shows the new state.
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        NotificationHelper.setAmNotificationEnabled(context, amEnabled);
                        return null;
                    }
                });

                break;
            case R.id.notif_setting_summary:
                final boolean pmEnabled = !summarySwitch.isChecked();
                setSwitchChecked(summarySwitch, pmEnabled);

                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        NotificationHelper.setPmNotificationEnabled(context, pmEnabled);
                        return null;
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_setting);

        context = this;
        TitleBar titleBar = findViewById(R.id.notif_setting_title_bar);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        motivationSwitch = findViewById(R.id.daily_motivation_switch);
        summarySwitch = findViewById(R.id.daily_summary_switch);

        // Don't listen to toggle event
        summarySwitch.setClickable(false);
        motivationSwitch.setFocusable(false);

        // Don't listen to toggle event
        motivationSwitch.setClickable(false);
        summarySwitch.setFocusable(false);

        // The rows, not the switches, receive clicks, and onClick tells them apart by view id.
        findViewById(R.id.notif_setting_motivation).setOnClickListener(this);
        findViewById(R.id.notif_setting_summary).setOnClickListener(this);

        // Reads both stored states off the UI thread; setSwitchChecked posts each update back to
        // it.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                setSwitchChecked(motivationSwitch, NotificationHelper.isAmNotificationEnabled(NotificationsSettingActivity.this.context));
                setSwitchChecked(summarySwitch, NotificationHelper.isPmNotificationEnabled(NotificationsSettingActivity.this.context));
                return null;
            }
        });
    }

    /**
     * Callable from any thread, because the change is posted to the UI thread with runOnUiThread.
     */
    private void setSwitchChecked(final Switch switchView, final boolean checked) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchView.setChecked(checked);
            }
        });
    }
}
