package com.zalriren.core.impl;

import android.content.Context;
import android.os.SystemClock;

import app.location.ActivityTarget;
import app.data.BackgroundProcessor;
import app.data.TempoRepository;
import com.zalriren.core.model.StepSlot;
import id.symerel.pub.EventBusHelper;
import id.symerel.pub.util.DateUtils;
import id.symerel.stepcounter.StepMonitor;

import java.util.concurrent.TimeUnit;

/**
 * Step source driven by StepMonitor. Slots are sent without skipping unchanged counts, and
 * onMessage treats the count as an increment.
 */
public class StepCounterListener implements Collector, StepMonitor.StepListener, SensorCollector {
    private StepMonitor stepCounter;

    private long lastSampleTime;
    // Steps held back by the throttle; they go out with the next accepted callback.
    private int heldSteps;
    // Taken once, so every slot this listener sends shares the key getStepCountBetween groups by.
    private final long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L;
    // Start of the day whose first slot from this listener has been given a baseline.
    private long baselineDay = -1;
    private CollectorHandler callback;

    StepCounterListener(Context context, CollectorHandler callback) {
        this.callback = callback;
        stepCounter = new StepMonitor(context);
    }

    @Override
    public void onMessage(int what, Object msg) {
        if (2003 == what && msg instanceof StepSlot) {
            StepSlot slot = (StepSlot) msg;
            // A day counts each boot group's last stored total minus its first, so this listener's
            // first slot of each day gets a baseline just before it.
            if (baselineDay != DateUtils.startOfDay(slot.getTimeStamp())) {
                baselineDay = DateUtils.startOfDay(slot.getTimeStamp());
                TempoRepository.getInstance().saveStepSlot(new StepSlot(slot.getTimeStamp() - 1, (int) TempoRepository.getInstance().getLatestStepCount(), slot.getBootTimeStamp()));
            }
            // Adds the increment to the latest stored total before saving. For example, a stored
            // 1200 plus a slot of 15 saves 1215.
            slot.setStepCount(slot.getStepCount() + (int)TempoRepository.getInstance().getLatestStepCount());
            TempoRepository.getInstance().saveStepSlot(slot);
            int stepNum = TempoRepository.getInstance().getTodayStepCount();

            ActivityTarget target = new ActivityTarget(stepNum);
            EventBusHelper.post(target);

            callback.getActivityTracker().update();
        }
    }

    @Override
    public void onDestroy() {
        if (stepCounter != null) {
            // Stop comes before removing the listener, mirroring onStart, which starts before
            // adding it.
            stepCounter.stop();
            stepCounter.removeListener(this);
        }
    }

    @Override
    public void onStart() {
        if (stepCounter != null) {
            stepCounter.start();
            stepCounter.addListener(this);
        }
    }

    @Override
    public void onSteps(int numOfSteps, int level, long accelerometerTime, long stepCounterTime) {
        long now = System.currentTimeMillis();
        // while enabled, accept at most one sample every 10 seconds
        if (BackgroundProcessor.getInstance().isEnabled()) {
            if (now - this.lastSampleTime < TimeUnit.SECONDS.toMillis(10)) {
                heldSteps += numOfSteps;
                return;
            }
        }

        long nowSeconds = now / 1000L;
        // Every accepted callback restarts the 10-second throttle window.
        this.lastSampleTime = now;

        // numOfSteps is sent with the steps held back by the throttle, with no comparison to earlier values.
        StepSlot slot = new StepSlot(nowSeconds, numOfSteps + heldSteps, bootTime);
        heldSteps = 0;
        // 2003: step slot message
        callback.sendEvent(2003, slot);
    }
}
