/*
 * Listens to the hardware step counter, whose value is the cumulative count since boot, and
 * forwards changed readings as StepSlot messages. onSensorChanged throttles and filters events,
 * then sends event 2003 through the callback. onMessage stores the slot, reads today's total back
 * from the repository, posts it on the event bus and asks the activity tracker to update. onStart
 * registers with the sensor manager and onDestroy unregisters.
 */
package com.zalriren.core.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import app.location.ActivityTarget;
import app.data.BackgroundProcessor;
import app.data.TempoRepository;
import com.zalriren.core.model.StepSlot;
import id.symerel.pub.EventBusHelper;
import id.symerel.pub.util.AccessChecker;

import java.util.concurrent.TimeUnit;

public class StepSensorListener implements SensorEventListener, SensorCollector {
    private Context context;

    /**
     * Last count sent; it starts at 0, so the first nonzero reading after construction is always
     * sent.
     */
    private int lastStepCount = 0;
    /**
     * Boot time in epoch seconds, taken once so that a clock change or the second's rounding
     * cannot split one boot's totals into two groups. For example, now = 1,000,000,000 ms and
     * elapsedRealtime = 400,000,000 ms give 600,000 s.
     */
    private final long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L;
    private long lastSampleTime;
    private CollectorHandler callback;

    /**
     * Static, so the sensor and manager are looked up once and shared by every instance; the
     * manager comes from the context of the first instance that asks for it.
     */
    private static Sensor stepSensor;
    private static SensorManager sensorManager;


    public StepSensorListener(Context context, CollectorHandler callback) {
        this.context = context;
        this.callback = callback;
    }

    private SensorManager getSensorManager() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager;
    }

    private Sensor getStepSensor() {
        // Without access the lookup is skipped and null is returned; a later call tries again.
        if (stepSensor == null && AccessChecker.hasAccess()) {
            stepSensor = getSensorManager().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        return stepSensor;
    }

    public void registerListener() {
        PackageManager packageManager = context.getPackageManager();
        SensorManager manager = getSensorManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                && manager != null) {
            // Unregistering first keeps repeated registerListener calls from adding this listener
            // twice.
            manager.unregisterListener(this);
            manager.registerListener(this, getStepSensor(), SensorManager.SENSOR_DELAY_NORMAL,
                    (int) TimeUnit.HOURS.toMillis(1));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // while enabled, accept at most one sample every 10 seconds
        if (BackgroundProcessor.getInstance().isEnabled()) {
            // A dropped event does not move lastSampleTime: after a sample accepted at 0 s, events
            // at 4 s and 9 s are dropped and one at 11 s is accepted. Because the counter is
            // cumulative, the 11 s reading still includes the dropped steps.
            if (now - this.lastSampleTime < TimeUnit.SECONDS.toMillis(10)) {
                return;
            }
        }
        int steps = (int) event.values[0];
        long nowSeconds = now / 1000L;
        // Advances even when the count is unchanged and nothing is sent, so that event also
        // restarts the 10-second window.
        this.lastSampleTime = now;
        // skip events whose step count equals the previous one
        if (steps != this.lastStepCount) {
            StepSlot slot = new StepSlot(nowSeconds, steps, bootTime);
            // 2003: step slot message
            callback.sendEvent(2003, slot);
            this.lastStepCount = steps;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        SensorManager manager = getSensorManager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    public void onStart() {
        registerListener();
    }

    @Override
    public void onMessage(int what, Object msg) {
        // The slot carries the raw cumulative count; turning it into today's steps is left to the
        // repository.
        if (2003 == what && msg instanceof StepSlot) {
            StepSlot slot = (StepSlot) msg;
            TempoRepository.getInstance().saveStepSlot(slot);
            int stepNum = TempoRepository.getInstance().getTodayStepCount();

            ActivityTarget target = new ActivityTarget(stepNum);
            EventBusHelper.post(target);

            callback.getActivityTracker().update();
        }
    }
}
