/*
 * Drives the messaging service with a hand-built message intent and inspects the notification it
 * posts through the notification manager shadow. The push helper clears old notifications, sends
 * the message and requires exactly one notification with the sent title and body. It then returns
 * the intent that notification's PendingIntent would start. The tests check which activity that
 * intent opens, that message extras travel with it, and how an opened screen handles back when the
 * message asks to go home.
 */
package id.symerel.pub.firebase.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.symerel.tempo.ui.activity.HomeActivity;
import id.symerel.tempo.ui.weight.WeightMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @Test
    public void pushShowsANotificationOpeningItsClickActionOrHome() {
        // When click_action names an activity class, the notification opens that class and carries
        // the campaign extra along.
        Intent opened = push(WeightMainActivity.class.getName());
        assertEquals(WeightMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("campaign"));

        // Without click_action, the notification falls back to opening the home activity.
        opened = push(null);
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void backFromAScreenOpenedByAPushWithBackGoHomeStartsHome() {
        // back_go_home set to "1" travels into the opened intent and makes back start home and
        // finish the screen.
        Intent message = new Intent().putExtra("back_go_home", "1");
        // The screen is launched with the exact intent the notification would fire, as tapping it
        // would do.
        WeightMainActivity weight = Robolectric.buildActivity(WeightMainActivity.class,
                push(WeightMainActivity.class.getName(), message)).setup().get();
        weight.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(weight).getNextStartedActivity().getComponent().getClassName());
        assertTrue(weight.isFinishing());
    }

    /** Delivers a message to the service and returns the intent its notification opens. */
    private static Intent push(String clickAction) {
        return push(clickAction, new Intent());
    }

    private static Intent push(String clickAction, Intent message) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Old notifications are cleared first, so the size-one check below counts only this
        // message's notification.
        nm.cancelAll();
        // The action is the one the messaging library uses to reach its service. The
        // gcm.notification extras carry the title and body the service shows.
        message.setAction("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hello")
                .putExtra("gcm.notification.body", "Time to walk")
                .putExtra("campaign", "7");
        if (clickAction != null) {
            message.putExtra("click_action", clickAction);
        }
        // startCommand hands the intent to the created service the way the platform delivers a
        // started command.
        Robolectric.buildService(FcmService.class, message).create().startCommand(0, 1);

        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Time to walk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
