/*
 * Tagged holder for an activity goal: type 1 is a count stored in value, 2 a Place, 3 an
 * ActivityGroup. Fields not set by the chosen constructor keep null or 0, so callers should switch
 * on getType first.
 */
package app.location;

import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.Place;

public class ActivityTarget {
    private int type;
    private int value;
    private Place place;
    private ActivityGroup activityGroup;

    public ActivityTarget(int activityCount) {
        value = activityCount;
        type = 1;
    }

    public ActivityTarget(ActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
        type = 3;
    }

    public ActivityTarget(Place place) {
        this.place = place;
        type = 2;
    }

    public ActivityGroup getActivityGroup() {
        return activityGroup;
    }

    public Place getPlace() {
        return place;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
