/*
 * Runs a CollectorHandler on its own HandlerThread, hands it an activity recognition result
 * through ActivityRecognitionService, then sends step slots, and checks what TempoRepository
 * records at each stage. Play services is shadowed as present. After the intent, the main looper
 * is idled before the collector's, so work passed from one thread to the other finishes before the
 * checks.
 */
package com.zalriren.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import app.data.TempoRepository;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.StepSlot;
import com.zalriren.core.model.TempoActivityModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityRecognitionTest.PlayServicesInstalled.class)
public class ActivityRecognitionTest {

    /** Play services reported as installed, as on a phone that has them; Robolectric has none. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesInstalled {
        /**
         * Reports SUCCESS for any context.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void walkingResultSwitchesToAMoveAndStepsFillTheActivity() throws Exception {
        // The handler's looper runs on a separate thread; shadowOf(...).idle() drains its queue
        // from the test.
        HandlerThread thread = new HandlerThread("process-thread");
        thread.start();
        CollectorHandler handler = new CollectorHandler(RuntimeEnvironment.getApplication(), thread.getLooper());
        // Once message 1001 is handled, the latest stored activity is in the still group.
        handler.sendEmptyMessage(1001);
        shadowOf(thread.getLooper()).idle();
        TempoRepository repo = TempoRepository.getInstance();
        assertEquals(ActivityGroup.still, repo.getLatestActivity().getGroup());

        Intent intent = new Intent();
        // Walking at 85 and still at 15 confidence, serialized into the intent under the extra key
        // the service reads the result from.
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityRecognitionResult(Arrays.asList(
                new DetectedActivity(DetectedActivity.WALKING, 85), new DetectedActivity(DetectedActivity.STILL, 15)),
                System.currentTimeMillis(), SystemClock.elapsedRealtime()), intent,
                "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT");
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(ActivityRecognitionService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(thread.getLooper()).idle();
        assertEquals(ActivityGroup.walking, repo.getLatestActivity().getGroup());
        assertEquals(SegmentType.move, repo.getLatestSegment().getType());

        // The first step slot after the switch notes the new group; the next one fills in the activity.
        handler.sendEvent(2003, new StepSlot(System.currentTimeMillis() / 1000, 0, 1));
        // Sleeping over 1 s gives the second slot a later seconds timestamp than the first.
        Thread.sleep(1100);
        handler.sendEvent(2003, new StepSlot(System.currentTimeMillis() / 1000, 40, 1));
        shadowOf(thread.getLooper()).idle();
        TempoActivityModel walking = repo.getLatestActivity();
        // Trace: both slots share the third argument 1 and go from 0 to 40, so the walking
        // activity holds 40 steps.
        assertEquals(40, walking.getSteps());
        assertTrue(walking.getCalories() > 0);
        assertTrue(walking.getDistance() > 0);
    }
}
