/*
 * Keeps tracking alive as a foreground service with an ongoing notification. startDaemon and
 * stopDaemon send start and stop actions, which onStartCommand routes to updateNotification and
 * stopTracking. updateNotification runs on a background task: it starts BackgroundProcessor,
 * builds the notification once, and sets its text from the notification style. Then, under the
 * service lock shared with stopTracking, it registers the event bus and calls startForeground
 * unless a stop has already run. ActivityTarget events from the bus run the update again, and
 * screen-on broadcasts may show morning or evening notifications off the main thread.
 */
package id.symerel.tempo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import bolts.Task;

import app.location.ActivityTarget;
import app.data.BackgroundProcessor;
import app.data.TempoRepository;

import id.symerel.pub.EventBusHelper;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.util.AccessChecker;
import id.symerel.pub.util.NotificationUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.NotificationHelper;
import id.symerel.tempo.format.ActivityLabels;
import id.symerel.tempo.tracking.TrackingSettings;
import id.symerel.tempo.ui.activity.HomeActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;

public class DaemonService extends Service {
    /**
     * True once the bus has been registered. It is read and written only under the service lock,
     * and stopTracking resets it so the next start registers again.
     */
    private boolean foregroundActive;
    /**
     * Set by a stop and cleared by a start, so an update that is still running when the stop
     * arrives neither registers the bus nor starts the foreground again.
     */
    private volatile boolean stopped;
    /**
     * Built lazily on the background task and then reused. A stop does not clear it.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent becomes "", which matches no action.
            String action = intent != null ? intent.getAction() : "";
            if (Intent.ACTION_SCREEN_ON.equals(action))
                onScreenOn();
        }
    };

    public static void startDaemon(Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.setAction("tempo.tracker.start");

        // Any exception from startService is reported to CrashReporter and swallowed, so callers
        // never see it.
        try {
            context.startService(intent);
        } catch (Exception exception) {
            CrashReporter.logException(exception);
        }
    }

    public static void stopDaemon(Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.setAction("tempo.tracker.stop");

        // Stop goes through startService as well. If the service is not running, it is created
        // first, registering the screen receiver and logging the created event, and only then
        // stops.
        try {
            context.startService(intent);
        } catch (Exception exception) {
            CrashReporter.logException(exception);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReporter.logTaggedMessage("DaemonService", "DaemonService onCreate");
        // The screen receiver stays registered for the service's whole lifetime and is removed in
        // onDestroy.
        registerScreenReceiver();

        TempoLogger.logEvent("a_event_daemon_created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CrashReporter.logTaggedMessage("DaemonService", "DaemonService onDestroy");
        unregisterScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CrashReporter.logTaggedMessage("DaemonService", "DaemonService onStartCommand");

        // A sticky restart can deliver a null intent. That leaves the stopped flag as it was,
        // schedules no update and does not restart the foreground.
        if (intent == null)
            return START_STICKY;

        String action = intent.getAction();
        CrashReporter.logTaggedMessage("DaemonService", "DaemonService onStartCommand, action: " + action);

        if (!TextUtils.isEmpty(action)) {
            if ("tempo.tracker.start".equals(action)) {
                // Cleared before the update is scheduled, so the stopped check on the background
                // task lets this start through.
                stopped = false;
                updateNotification(null);
            } else if ("tempo.tracker.stop".equals(action))
                stopTracking();
        }

        return START_STICKY;
    }

    // region Event bus methods
    @Subscribe
    public void onTrackerEvent(ActivityTarget target) {
        // Events arrive only after updateNotification has registered the bus. Each one rebuilds
        // the notification text, except that styles 3 and 4 skip events without an activity or a
        // place, which would replace the shown one with the fallback text.
        int style = TrackingSettings.getNotificationStyle(this);
        // A style with no matching update, such as 1, still reaches updateNotification, which sets
        // the static text again.
        if ((style == 3 && target.getActivityGroup() == null) || (style == 4 && target.getPlace() == null))
            return;
        updateNotification(target);
    }
    // endregion

    private synchronized void stopTracking() {
        // Runs under the same lock as the update's final step, so an update either finishes its
        // startForeground first or sees stopped afterwards and does nothing.
        BackgroundProcessor.getInstance().stopProcessing();
        EventBusHelper.unregister(this);

        // true also removes the ongoing notification.
        stopForeground(true);
        stopSelf();

        foregroundActive = false;
        stopped = true;
    }

    private void registerScreenReceiver() {
        if (receiverRegistered)
            return;

        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            // If registration fails, the exception is dropped and the flag stays false, so
            // unregisterScreenReceiver skips the call.
            registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        } catch (Exception exception) {

        }
    }

    private void unregisterScreenReceiver() {
        if (!receiverRegistered)
            return;

        try {
            unregisterReceiver(screenReceiver);
            receiverRegistered = false;
        } catch (Exception exception) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this returns null.
        return null;
    }

    private void onScreenOn() {
        final DaemonService self = this;

        // The checks run on a background task. The morning check comes first, so at most one of
        // the two notifications is shown per screen-on.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (NotificationHelper.shouldShowAmNotification(self))
                    NotificationHelper.showAmNotification(self);
                else if (NotificationHelper.shouldShowPmNotification(self))
                    NotificationHelper.showPmNotification(self);

                return null;
            }
        });
    }

    private void updateNotification(final ActivityTarget target) {

        final DaemonService self = this;

        TaskUtils.runAsyncNamed(new Runnable() {
            @Override
            public void run() {
                // With tracking disabled, processing is not started, nothing is built and the
                // foreground is not entered.
                if (!TrackingSettings.isTrackingEnabled(self))
                    return;

                // Called on every update, including each bus event, not only on the first start.
                BackgroundProcessor.getInstance().startProcessing();
                boolean update = false;

                if (notificationBuilder == null) {
                    Intent intent = new Intent(self, HomeActivity.class);
                    intent.putExtra("extra_from_intent", 101);

                    // The PendingIntent is immutable only when AccessChecker.isSupported() is
                    // true; otherwise its flags are 0.
                    PendingIntent contentIntent = AccessChecker.isSupported() ?
                            PendingIntent.getActivity(self, 0, intent,
                                    PendingIntent.FLAG_IMMUTABLE) :
                            PendingIntent.getActivity(self, 0, intent, 0);

                    DaemonService.this.notificationBuilder = new NotificationCompat.Builder(self,
                            "id_channel_daemon")
                            .setSmallIcon(R.drawable.ic_launcher_white)
                            .setColor(ContextCompat.getColor(self, R.color.dark_slated_gray))
                            .setContentIntent(contentIntent)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSound(null)
                            .setVibrate(null)
                            .setLights(0, 0, 0)
                            .setOngoing(true)
                            .setShowWhen(false)
                            .setAutoCancel(false);

                    // The channel is created under the same check and with the same id that the
                    // builder uses.
                    if (AccessChecker.isSupported()) {
                        NotificationUtils.createNotificationChannelFull(self,
                                "id_channel_daemon",
                                "Stay Active",
                                "This notification makes sure Tempo works properly",
                                NotificationManager.IMPORTANCE_DEFAULT, false, false,
                                false, false);
                    }
                }

                // content text depends on notification style
                int notificationStyle = TrackingSettings.getNotificationStyle(self);
                // Style 1 leaves update false, so the bus is never registered and the text stays
                // static. Styles 3 and 4 have their own cases, and every other value shows today's
                // step count.
                switch (notificationStyle) {
                    case 1:
                        notificationBuilder.setContentText(getString(R.string.stay_active));
                        break;
                    default:
                        update = true;
                        // The step count is read again from TempoRepository on every update.
                        notificationBuilder.setContentText(String.format(Locale.US,
                                getString(R.string.today_total_steps),
                                String.valueOf(TempoRepository.getInstance().getTodayStepCount())));
                        break;
                    case 3:
                        update = true;

                        // With no target or no activity group, the text falls back to the place
                        // label.
                        if ((target != null) && (target.getActivityGroup() != null)) {
                            notificationBuilder.setContentText(String.format(Locale.US,
                                    getString(R.string.string_current_activity),
                                    ActivityLabels.getGroupLabel(self, target.getActivityGroup())));
                        } else
                            notificationBuilder.setContentText(String.format(Locale.US,
                                    getString(R.string.string_current_activity),
                                    getString(R.string.string_place)));

                        break;
                    case 4:
                        update = true;

                        // With no place, the default place name fills the same format.
                        if ((target != null) && (target.getPlace() != null)) {
                            String placeName = target.getPlace().getName();

                            notificationBuilder.setContentText(String.format(Locale.US,
                                    getString(R.string.current_place), placeName));
                        } else
                            notificationBuilder
                                    .setContentText(String.format(Locale.US,
                                            getString(R.string.current_place),
                                            getString(R.string.default_place_name)));

                        break;
                }

                // Shares the lock of stopTracking; once a stop has run, neither the bus nor the
                // foreground comes back.
                synchronized (DaemonService.this) {
                    // A stop that ran while the text was being built wins here, so neither the bus
                    // nor the foreground comes back.
                    if (stopped)
                        return;
                    // activate event bus when we update
                    if (update && !foregroundActive) {
                        // Registered once per start cycle. foregroundActive keeps later updates
                        // from registering again.
                        EventBusHelper.register(DaemonService.this);
                        foregroundActive = true;
                    }

                    // update notification
                    Notification notification = notificationBuilder.build();
                    CrashReporter.logTaggedMessage("DaemonService", "DaemonService starting foreground");
                    // Every update calls startForeground with id 1001, which replaces the shown
                    // notification with the new text.
                    startForeground(1001, notification);
                }
            }
        }, "DaemonService");
    }
}
