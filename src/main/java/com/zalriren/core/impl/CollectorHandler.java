/*
 * Runs the data collectors on one looper and drives them with message codes. 1001 starts them and
 * 1002 stops them, while 1003 carries an event to all collectors. 1007 refreshes the current
 * segment and activity every five minutes, and 1008 requests a location every ten minutes. The
 * constructor builds a location collector, a step collector chosen by whether a step sensor
 * exists, and an activity collector. Collectors report events through sendEvent, which queues them
 * so that dispatch runs on this handler's thread and passes each event to every collector, and
 * each collector picks out the codes it handles.
 */
package com.zalriren.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.location.StepSensorChecker;
import app.job.DailyAnalyticJob;
import app.job.PlaceGeoJob;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CollectorHandler extends Handler {
    private ActivityGroupTracker activityTracker;
    private List<Collector> collectors = new ArrayList<>();
    private Context context;
    private LocationCollector locationCollector;
    private SensorCollector sensorCollector;
    /**
     * Keeps a repeated 1001 from starting the collectors twice and a 1002 from destroying them
     * when they never started.
     */
    private volatile boolean started = false;

    public CollectorHandler(Context context, Looper looper) {
        super(looper);
        this.context = context.getApplicationContext();
        this.activityTracker = new ActivityGroupTracker();
        this.locationCollector = new LocationCollector(this.context, this);
        boolean hasSensor = StepSensorChecker.hasStepSensor(this.context);
        if (hasSensor) {
            this.sensorCollector = new StepSensorListener(this.context, this);
        } else {
            this.sensorCollector = new StepCounterListener(this.context, this);
        }
        CrashReporter.setBoolKey("has_step_counter", hasSensor);
        this.collectors.add(this.locationCollector);
        this.collectors.add(this.sensorCollector);
        this.collectors.add(new ActivityCollector(this.context, this));
        TempoLogger.logEvent(hasSensor ? "a_step_counter_sensor" : "a_step_counter_compat");
    }

    private void start() {
        if (!this.started) {
            for (Collector collector : this.collectors) {
                collector.onStart();
            }
            PlaceGeoJob.scheduleGeoJob();
            DailyAnalyticJob.scheduleDaily();
            // Starts the five-minute 1007 loop; the ten-minute 1008 loop is started by
            // LocationCollector.onStart.
            sendEmptyMessage(1007);
            this.started = true;
        }
    }

    private void stop() {
        if (this.started) {
            for (Collector collector : this.collectors) {
                collector.onDestroy();
            }
            PlaceGeoJob.cancelGeoJob();
            DailyAnalyticJob.cancelDaily();
            // Clears every pending message, including the 1007 and 1008 loops, so neither
            // reschedules itself after stopping.
            removeCallbacksAndMessages(null);
            this.started = false;
            return;
        }
        removeCallbacksAndMessages(null);
    }

    public ActivityGroupTracker getActivityTracker() {
        return this.activityTracker;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1002:
                removeMessages(1002);
                stop();
                return;
            case 1003:
                dispatch(msg.arg1, msg.obj);
                return;
            case 1008:
                removeMessages(1008);
                LocationCollector.requestLocation();
                // Removing any pending 1008 before resending keeps a single ten-minute chain even
                // if 1008 was also sent from elsewhere.
                sendEmptyMessageDelayed(1008, TimeUnit.MINUTES.toMillis(10));
                return;
            case 1001:
                removeMessages(1001);
                start();
                return;
            case 1007:
                removeMessages(1007);
                SegmentManager.getInstance().updateSegment();
                ActivityTracker.getInstance().refreshLastUpdateTime();
                sendEmptyMessageDelayed(1007, TimeUnit.MINUTES.toMillis(5));
                return;
            default:
                return;
        }
    }

    public void sendEvent(int event, Object object) {
        // Event codes travel in arg1 under the fixed what value 1003, so events cannot be mistaken
        // for the control codes.
        Message msg = Message.obtain(this);
        msg.obj = object;
        msg.arg1 = event;
        msg.what = 1003;
        sendMessage(msg);
    }

    private void dispatch(int event, Object object) {
        for (Collector collector : this.collectors) {
            collector.onMessage(event, object);
        }
    }
}
