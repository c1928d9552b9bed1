/*
 * Robolectric tests of the tracking daemon service. The first test turns tracking on and builds
 * the service from the start intent the app queued. It then checks that the foreground
 * notification keeps id 1001 and that its text follows today's step count when a step event is
 * posted, and stops the service. The second test sets remote-config defaults so the evening window
 * is open, then fires screen-on twice and checks that the summary notification (id 1003) is posted
 * once and not again. The assertions poll with waitFor because the notification is only expected
 * to change after a delay.
 */
package id.symerel.tempo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.data.TempoRepository;
import app.location.ActivityTarget;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalriren.core.model.StepSlot;

import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.NotificationHelper;
import id.symerel.tempo.tracking.TrackingSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class DaemonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundNotificationShowsTodaysStepsAndFollowsStepEvents() throws Exception {
        TrackingSettings.setTrackingEnabled(app, true);
        // The service is built from the next intent the application started, so enabling tracking
        // is expected to have queued one. create() runs first, then startCommand with flags 0 and
        // startId 1; the stop request later arrives as startId 2.
        DaemonService service = Robolectric.buildService(DaemonService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        final ShadowService shadow = shadowOf(service);
        waitFor(() -> shadow.getLastForegroundNotification() != null);
        // Foreground id 1001 is kept apart from the evening summary's 1003, which the other test
        // reads from the notification manager.
        assertEquals(1001, shadow.getLastForegroundNotificationId());
        assertEquals(stepsText(), text(shadow.getLastForegroundNotification()));

        // StepSlot times are in seconds, as at() in HistoryScreensTest also shows.
        long now = System.currentTimeMillis() / 1000;
        // Two slots a second apart under the same third value raise today's count. The exact gain
        // is not asserted, because the expected text is recomputed from the repository afterwards.
        TempoRepository.getInstance().saveStepSlot(new StepSlot(now - 1, 0, 424242));
        TempoRepository.getInstance().saveStepSlot(new StepSlot(now, 37, 424242));
        // The expected text is read after both saves, so it holds the new total that the posted
        // event carries.
        final String expected = stepsText();
        EventBus.getDefault().post(new ActivityTarget(TempoRepository.getInstance().getTodayStepCount()));
        waitFor(() -> expected.equals(text(shadow.getLastForegroundNotification())));
        DaemonService.stopDaemon(app);
        // Robolectric records the intent from stopDaemon without delivering it, so it is passed to
        // onStartCommand by hand before checking that the service left the foreground and stopped
        // itself.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.isStoppedBySelf());
    }

    /** On screen-on inside the evening window the summary is shown, and only once that day. */
    @Test
    public void eveningSummaryShowsOnScreenOnOnceADay() throws Exception {
        Map<String, Object> config = new HashMap<>();
        // Both ends are 0, which the comment below treats as a window that is always open, so the
        // test passes at any hour.
        config.put("pm_notification_start", 0L);
        config.put("pm_notification_end", 0L); // equal ends: the window is always open
        config.put("pm_notification_interval", 1L);
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        // The morning notification is turned off so that only the evening path can post on
        // screen-on.
        NotificationHelper.setAmNotificationEnabled(app, false);
        // Only create() runs; nothing is started, so the screen-on handling must already be
        // registered by the end of create().
        Robolectric.buildService(DaemonService.class).create();
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcast to its receiver before the polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shadowOf(manager).getNotification(1003) != null);
        // The first summary is cancelled so that a second post would appear again as id 1003.
        manager.cancel(1003);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // This wait leaves 1.5 s for any repeat post before the null check proves the summary came
        // only once.
        Thread.sleep(1500);
        assertNull(shadowOf(manager).getNotification(1003));
        RemoteConfigManager.configureFetch(false);
    }

    /**
     * The expected text uses the same string resource with Locale.US and the repository's current
     * count, so it matches whatever total is stored at the moment of the call.
     */
    private String stepsText() {
        return String.format(Locale.US, app.getString(R.string.today_total_steps),
                String.valueOf(TempoRepository.getInstance().getTodayStepCount()));
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so comparisons fail rather than throw.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s. The assertion below fails with a null message
        // if the condition is still false on the last check.
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(50);
        assertNotNull(condition.call() ? "" : null);
    }
}
