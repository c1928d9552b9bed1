package com.zalriren.core.impl;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;

/**
 * Turns activity-recognition intents into a local broadcast, which only in-process receivers such
 * as ActivityCollector can see.
 */
public class ActivityRecognitionService extends IntentService {
    public ActivityRecognitionService() {
        super("activity-rec");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result != null) {
                List<DetectedActivity> list = result.getProbableActivities();
                if (list != null && !list.isEmpty()) {
                    DetectedActivity act = list.get(0);
                    // Only the first entry's confidence is tested here, and it must be strictly above 60.
                    // The entry actually sent is checked again in ActivityCollector.
                    if (act.getConfidence() > 60) {
                        Intent broadcast = new Intent();
                        broadcast.setAction("action.act.recognized");
                        // For type 2 the second most probable activity is reported instead, when there is one
                        if (act.getType() == DetectedActivity.ON_FOOT && list.size() >= 2) {
                            broadcast.putExtra("extra_act", list.get(1));
                        } else {
                            broadcast.putExtra("extra_act", act);
                        }
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcast);
                    }
                }
            }
        }
    }
}
