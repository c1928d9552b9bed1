/*
 * Turns activity-recognition results into segment and activity-group changes. onStart asks Play
 * services for activity updates about once a minute, delivered to ActivityRecognitionService, and
 * listens for that service's local broadcast. Each broadcast goes through CollectorHandler as
 * event 2001 and comes back to onMessage and handleActivity on the handler's thread.
 * handleActivity sets SegmentManager to move or place and ActivityTracker to the matching group,
 * then posts an ActivityTarget on the event bus. onStart also resumes the latest open segment and
 * activity from TempoRepository, and onDestroy releases only what onStart registered.
 */
package com.zalriren.core.impl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.location.ActivityTarget;
import app.data.BackgroundProcessor;
import app.data.TempoRepository;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.DetectedActivity;
import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.TempoActivityModel;

import id.symerel.pub.EventBusHelper;

public class ActivityCollector implements Collector {
    private ActivityRecognitionClient activityClient;
    private Context context;
    private CollectorHandler handler;
    /**
     * -1 matches no detected type, so the first confident result passes the type check.
     */
    private int lastActivityType = -1;
    /**
     * Unix seconds of the last accepted switch; -1 makes the first 60-second test pass at once.
     */
    private long lastChangeTime = -1;
    private PendingIntent pendingIntent;
    /**
     * Only hands the activity to the handler, so handleActivity runs on the handler's thread
     * together with the other collectors' work.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("action.act.recognized".equals(intent.getAction())) {
                    DetectedActivity activity = intent.getParcelableExtra("extra_act");
                    ActivityCollector.this.handler.sendEvent(2001, activity);
                }
            }
        }
    };

    public ActivityCollector(Context context, CollectorHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    private void handleActivity(DetectedActivity activity) {
        // A null extra is ignored, and the confidence must be at least 60.
        if (activity != null && activity.getConfidence() >= 60) {
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            SegmentManager segment = SegmentManager.getInstance();
            int type = activity.getType();
            long unixTimeNow = System.currentTimeMillis() / 1000;
            // Only a new activity type, and at most one change per minute
            if (this.lastActivityType != type && unixTimeNow - this.lastChangeTime >= 60) {
                // Walking, running, vehicle and bicycle make the segment a move, and STILL makes
                // it a place; any other type leaves the segment type unchanged.
                if (isStepActivity(activity)) {
                    segment.changeType(SegmentType.move);
                } else if (activity.getType() == DetectedActivity.STILL) {
                    segment.changeType(SegmentType.place);
                }
                boolean switched = false;
                ActivityGroup group = toActivityGroup(type);
                // The timestamps advance only when switchGroup accepts the group, so a refused
                // switch keeps the throttle measured from the last accepted one. Example: a change
                // accepted at 1000 blocks a new type at 1030, but a new type at 1060 passes.
                if (!(group == null || !activityTracker.switchGroup(group))) {
                    switched = true;
                }
                if (switched) {
                    this.lastActivityType = type;
                    this.lastChangeTime = unixTimeNow;
                }
                // The target is posted for every mapped group, even when switchGroup refused it.
                if (group != null) {
                    EventBusHelper.post(new ActivityTarget(group));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // onStart sets both fields only when Play services were available, so nothing is removed
        // or unregistered otherwise.
        if (this.activityClient != null && this.pendingIntent != null) {
            this.activityClient.removeActivityUpdates(this.pendingIntent);
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onStart() {
        // 0 is the success result; without Play services nothing is requested and this collector
        // stays idle.
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0) {
            this.activityClient = new ActivityRecognitionClient(BackgroundProcessor.getApplication());
            Intent intent = new Intent(this.context, ActivityRecognitionService.class);
            // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and gives it this
            // intent's extras.
            this.pendingIntent = PendingIntent.getService(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.activityClient.requestActivityUpdates(60000L, this.pendingIntent);
            IntentFilter filter = new IntentFilter("action.act.recognized");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, filter);
            Segment segment = TempoRepository.getInstance().getLatestSegment();
            // A missing or already-ended segment has nothing to resume, so changeType(place) is
            // used to start from a place instead.
            if (segment == null || segment.getEndTime() > 0) {
                SegmentManager.getInstance().changeType(SegmentType.place);
            } else {
                SegmentManager.getInstance().setCurrentSegment(segment);
            }
            TempoActivityModel model = TempoRepository.getInstance().getLatestActivity();
            // Activities follow the same rule: an open one is resumed, otherwise the tracker
            // switches to still.
            if (model == null || model.getEndTime() > 0) {
                ActivityTracker.getInstance().switchGroup(ActivityGroup.still);
            } else {
                ActivityTracker.getInstance().setCurrentActivity(model);
            }
        }
    }

    @Override
    public void onMessage(int type, Object object) {
        if (type == 2001) {
            handleActivity((DetectedActivity) object);
        }
    }

    /**
     * Maps only five detection types; any other, such as ON_FOOT or UNKNOWN, returns null and
     * changes no group.
     */
    private ActivityGroup toActivityGroup(int type) {
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                return ActivityGroup.transport;
            case DetectedActivity.ON_BICYCLE:
                return ActivityGroup.cycling;
            case DetectedActivity.STILL:
                return ActivityGroup.still;
            case DetectedActivity.WALKING:
                return ActivityGroup.walking;
            case DetectedActivity.RUNNING:
                return ActivityGroup.running;
            default:
                return null;
        }
    }

    private boolean isStepActivity(DetectedActivity act) {
        int type = act.getType();
        return type == DetectedActivity.WALKING || type == DetectedActivity.RUNNING || type == DetectedActivity.IN_VEHICLE || type == DetectedActivity.ON_BICYCLE;
    }
}
