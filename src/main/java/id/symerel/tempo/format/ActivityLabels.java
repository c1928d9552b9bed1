/*
 * Maps timeline entries and activity groups to localized labels and drawable ids, and joins two
 * formatted times into a range. getTimelineLabel passes activity-only entries to getGroupLabel,
 * and getIconResource makes the same entry checks in the same order. When nothing matches, the
 * label methods return "" and the icon method returns 0.
 */
package id.symerel.tempo.format;

import android.content.Context;

import com.zalriren.core.model.ActivityGroup;

import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.timeline.model.TimelineEntry;

public class ActivityLabels {
    /**
     * Checks run activity-only first, then place-only, then empty; an entry that fits none of them
     * gets "", the same as a null context or entry.
     */
    public static String getTimelineLabel(Context context, TimelineEntry entry) {
        if ((context == null) || (entry == null))
            return "";

        if (entry.isActivityOnly())
            return getGroupLabel(context, entry.getActivity().getGroup());
        else if (entry.isPlaceOnly())
            return context.getString(R.string.string_place);
        else if (entry.isEmpty())
            return context.getString(R.string.string_no_data);

        return "";
    }

    public static String getGroupLabel(Context context, ActivityGroup group) {
        // Still maps to the place label, so a still activity reads like a place-only entry. A null
        // or unlisted group gives "". Context is not null-checked here, so a matching group needs
        // a non-null context.
        if (group == ActivityGroup.walking)
            return context.getString(R.string.string_walking);
        else if (group == ActivityGroup.transport)
            return context.getString(R.string.string_transport);
        else if (group == ActivityGroup.running)
            return context.getString(R.string.string_running);
        else if (group == ActivityGroup.cycling)
            return context.getString(R.string.string_cycling);
        else if (group == ActivityGroup.still)
            return context.getString(R.string.string_place);

        return "";
    }

    public static String formatTimeRange(Context context, long startTime, long endTime) {
        // Both ends use the same DateHelper format, joined by " - ".
        return DateHelper.formatTime(context, startTime) + " - "
                + DateHelper.formatTime(context, endTime);
    }

    /**
     * 0 means no icon: null entries, empty entries, null groups and still all get it, because
     * still has no case and falls through the switch.
     */
    public static int getIconResource(TimelineEntry entry) {
        if (entry == null)
            return 0;
        else if (entry.isActivityOnly()) {
            ActivityGroup group = entry.getActivity().getGroup();
            if (group != null) {
                switch (group) {
                    case walking:
                        return R.drawable.walking_big;
                    case transport:
                        return R.drawable.transport_big;
                    case running:
                        return R.drawable.running_big;
                    case cycling:
                        return R.drawable.cycling_big;
                }
            }
        } else if (entry.isPlaceOnly())
            return R.drawable.location_big;
        else if (entry.isEmpty())
            return 0;

        return 0;
    }
}
