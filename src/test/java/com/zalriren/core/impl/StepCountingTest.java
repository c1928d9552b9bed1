/*
 * Feeds synthetic accelerometer and step-counter events through the shadow SensorManager to a
 * CollectorHandler on its own thread. It checks the stored step count, today's total, and the
 * value of type-1 ActivityTarget events posted on the default EventBus. The OwnDatabase rule swaps
 * in an empty repository for each test, so totals start clean. Each test handles message 1001
 * before sending events and 1002 at the end, idling the collector's looper after each.
 */
package com.zalriren.core.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.HandlerThread;

import app.data.OwnDatabase;
import app.data.TempoRepository;
import app.location.ActivityTarget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
    /**
     * Standard gravity in m/s²; sample() scales it by a multiple of g.
     */
    private static final double G = 9.81;
    private final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Application.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Stays -1 until a type-1 target arrives. The bus may call onTarget on the thread that posts,
     * while the test thread reads the field, hence volatile.
     */
    private volatile int lastTodaySteps = -1;

    /** Other tests store steps for today too: this test gets its own database. */
    @Rule
    public final OwnDatabase ownDatabase = new OwnDatabase();

    @After
    public void unregister() {
        // Unregistering prevents the default bus from keeping this test instance across tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTarget(ActivityTarget target) {
        if (target.getType() == 1) lastTodaySteps = target.getValue();
    }

    /**
     * 12 walking and 12 running steps, a pause, then 4 more: 28 steps reach the database, today's total and
     * the bus, whether or not the background throttle held some back until the second walk.
     */
    @Test
    public void accelerometerStepsAreCountedIntoTodayAndPosted() throws Exception {
        // The accelerometer must be registered before the collector starts for it to be listed.
        sensors.addSensor(accelerometer);
        HandlerThread thread = new HandlerThread("process-thread");
        thread.start();
        CollectorHandler handler = new CollectorHandler(RuntimeEnvironment.getApplication(), thread.getLooper());
        TempoRepository repo = TempoRepository.getInstance();
        // Both baselines are read from the empty database that the rule installed.
        long storedBefore = repo.getLatestStepCount();
        int todayBefore = repo.getTodayStepCount();
        EventBus.getDefault().register(this);

        handler.sendEmptyMessage(1001);
        shadowOf(thread.getLooper()).idle();
        // Trace: 12 steps at 1.8 Hz are round(12 / 1.8 / 0.06) = 111 samples. 12 at 2.8 Hz are 71
        // samples, and the last 4 at 1.8 Hz are 37, each burst after 30 still samples.
        walk(1.8, 0.35, 12);
        walk(2.8, 0.9, 12);
        // A real 10.5 s pause; the last burst lets any steps the throttle held back be released.
        Thread.sleep(10500);
        walk(1.8, 0.35, 4);
        shadowOf(thread.getLooper()).idle();

        assertEquals(28, repo.getLatestStepCount() - storedBefore);
        assertEquals(todayBefore + 28, repo.getTodayStepCount());
        assertEquals(todayBefore + 28, lastTodaySteps);
        handler.sendEmptyMessage(1002);
        shadowOf(thread.getLooper()).idle();
    }

    /** On a device with a step counter its total since boot is what gets stored. */
    @Test
    public void deviceStepCounterTotalIsStored() {
        // The step-counter feature is declared so that the step counter is in place before the
        // collector is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        HandlerThread thread = new HandlerThread("process-thread");
        thread.start();
        CollectorHandler handler = new CollectorHandler(RuntimeEnvironment.getApplication(), thread.getLooper());
        handler.sendEmptyMessage(1001);
        shadowOf(thread.getLooper()).idle();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[] {5230f}).setTimestamp(System.nanoTime()).build());
        shadowOf(thread.getLooper()).idle();

        // The empty database makes the latest count exactly the reported 5230.
        assertEquals(5230, TempoRepository.getInstance().getLatestStepCount());
        handler.sendEmptyMessage(1002);
        shadowOf(thread.getLooper()).idle();
    }

    /** Standing samples (the monitor skips the first 20 after a reset), then steps sampled every 60 ms. */
    private void walk(double hz, double swing, int steps) {
        // 30 samples at 1 g, more than the 20 the monitor skips.
        for (int i = 0; i < 30; i++) sample(1);
        // Steps divided by frequency gives seconds, then divided by 0.06 s per sample; the sine
        // uses the same 0.06 s step as its time.
        int n = (int) Math.round(steps / hz / 0.06);
        for (int i = 0; i < n; i++) sample(1 + swing * Math.sin(2 * Math.PI * hz * i * 0.06));
    }

    private void sample(double g) {
        // x and y stay fixed at 0.3 and 0.4, so at 1 g the magnitude is sqrt(0.25 + 9.81²) ≈
        // 9.823.
        float z = (float) (G * g);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0.3f, 0.4f, z}).setTimestamp(System.nanoTime()).build());
    }
}
