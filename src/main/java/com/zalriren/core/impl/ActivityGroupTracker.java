/*
 * Remembers the last group read from ActivityTracker; update stores a changed group and, when
 * unchanged, asks ActivityTracker to update the current activity.
 */
package com.zalriren.core.impl;

import com.zalriren.core.model.ActivityGroup;

public class ActivityGroupTracker {
    private ActivityGroup currentGroup = ActivityGroup.still;

    public void update() {
        ActivityGroup group = ActivityTracker.getInstance().getCurrentGroup();
        if (this.currentGroup != group) {
            this.currentGroup = group;
        } else {
            ActivityTracker.getInstance().updateActivity();
        }
    }
}
