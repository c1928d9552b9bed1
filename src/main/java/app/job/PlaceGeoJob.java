/*
 * Finds places the user visits by grouping stored location fixes within a distance of 300,
 * reverse-geocodes the new ones into Place rows, and links place segments to them. onRunJob runs
 * three passes in a fixed order: cluster all locations, try the end points of today's activities,
 * then match place segments to places. Each pass reloads places from TempoRepository, so the last
 * pass sees rows saved by the first two. findNearbyPlace is the shared duplicate test: a location
 * within 300 of a known place never creates a new one.
 */
package app.job;

import android.content.Context;
import android.os.Bundle;

import app.location.GeocodeHelper;
import app.data.BackgroundProcessor;
import app.data.TempoRepository;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zalriren.core.impl.GeoDistanceCalculator;
import com.zalriren.core.model.Place;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.TLocation;
import com.zalriren.core.model.TempoActivityModel;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 识别条件
 * 多个点集中在同一个区域(小于300米)
 */
public class PlaceGeoJob extends Job {
    static final String TAG = "PlaceGeoJob";

    /**
     * 处理每一个segment 的坐标，保存新的Place
     */
    private void processSegmentLocations(Context context) {
        // today
        long today = DateUtils.startOfDay(System.currentTimeMillis() / 1000);
        // Times here are epoch seconds: today is the start of the current day and tomorrow is
        // 86,400 seconds later, bounding the segment query to one day.
        long tomorrow = today + TimeUnit.HOURS.toSeconds(24);
        List<Segment> segments = TempoRepository.getInstance().getMergedSegments(today, tomorrow);
        if (segments == null || segments.isEmpty()) {
            return;
        }
        // Loaded once and extended by saveNewPlace, so a location near a place created earlier in
        // this loop is not saved twice.
        List<Place> places = TempoRepository.getInstance().getAllPlaces();
        for (Segment segment : segments) {
            List<TempoActivityModel> activities = TempoRepository.getInstance().getActivities(segment.getStartTime(), segment.getEndTime());
            for (TempoActivityModel activity : activities) {
                List<TLocation> locations = activity.getLocations();
                if (locations == null || locations.isEmpty()) {
                    continue;
                }
                int size = locations.size();
                // Only the first and last fix of each activity are tried; a single-fix activity is
                // tried once, since its first and last fix are the same point.
                if (size == 1) {
                    TLocation location = locations.get(0);
                    saveNewPlace(context, location, places);
                } else {
                    TLocation first = locations.get(0);
                    TLocation end = locations.get(size - 1);
                    saveNewPlace(context, first, places);
                    saveNewPlace(context, end, places);
                }
            }
        }

    }

    /**
     * 找出新的地点
     */
    private void detectPlaces() {
        // 根据位置的GPS坐标和时间，按照时空距离（300米）聚类
        List<TLocation> allLocations = TempoRepository.getInstance().getAllLocations();
        if (allLocations == null || allLocations.isEmpty()) {
            return;
        }
        // Clustering drops one-point groups, so an empty map means no location had a neighbour
        // within 300.
        Map<Long, List<TLocation>> clusters = clusterLocations(allLocations);
        if (clusters.isEmpty()) {
            return;
        }

        List<Place> places = TempoRepository.getInstance().getAllPlaces();
        for (Long groupId : clusters.keySet()) {
            List<TLocation> locations = clusters.get(groupId);
            if (locations != null) {
                // 找到测量半径最小的那一个点作为代表
                TLocation location = closestLocation(locations);
                // Null when every fix in the cluster reports a radius of 10,000 or more; such
                // clusters are skipped.
                if (location == null) {
                    continue;
                }
                if (findNearbyPlace(location, places) == null) {
                    // 未保存到place数据库, reverse geocode to address
                    Context context = BackgroundProcessor.getApplication();
                    Place place = GeocodeHelper.toPlace(context, location);
                    if (place != null) {
                        TempoRepository.getInstance().savePlace(place);
                        // Adding the new place lets later clusters in this loop match it instead
                        // of geocoding a duplicate.
                        places.add(place);
                    }
                }
            }
        }
    }

    /**
     * 找出可能的地点，为每一个Place Segment 找到对应的适合的地点
     */
    private void assignPlacesToSegments() {
        // 为那些TYPE是place的segment填写上他们对应的place -> 事件
        List<Place> places = TempoRepository.getInstance().getAllPlaces();
        // Covers every stored place segment, not only today's, and each match rewrites the
        // segment's place id.
        List<Segment> placeSegments = TempoRepository.getInstance().getSegmentsByType(SegmentType.place);
        for (Segment segment : placeSegments) {
            List<TLocation> locations = TempoRepository.getInstance().getLocations(segment.getStartTime(), segment.getEndTime());
            if (locations == null || locations.isEmpty()) {
                continue;
            }
            TLocation closest = closestLocation(locations);
            if (closest == null) {
                continue;
            }
            Place near = findNearbyPlace(closest, places);
            if (near != null) {
                // 匹配到符合的地点
                segment.setPlaceId(near.getPlaceId());
                TempoRepository.getInstance().updateSegment(segment);
                // record a event when a user staying at home/work
                long startTime = segment.getStartTime();
                long endTime = segment.getEndTime();
                // Start and end are epoch seconds, so dividing the difference by 60 gives whole
                // minutes; e.g. 20:30 to 22:45 is 8,100 s, which gives 135 minutes.
                recordPlaceEvent(startTime, endTime, GeocodeHelper.getAddressSummary(getContext(), closest), (endTime - startTime) / 60);
            }
        }
    }

    public static void scheduleGeoJob() {
        try {
            // Clears earlier requests under TAG so repeated calls don't pile up requests; a
            // failure to cancel is ignored and scheduling still proceeds.
            JobManager.instance().cancelAllForTag(TAG);
        } catch (Exception e){
            // Ignore
        }
        JobRequest.Builder newBuilder = new JobRequest.Builder(PlaceGeoJob.TAG);
        // Runs as soon as possible, requires some network connection, and after a RESCHEDULE
        // result waits according to a linear backoff starting at one hour.
        newBuilder.startNow();
        newBuilder.setBackoffCriteria(TimeUnit.HOURS.toMillis(1), JobRequest.BackoffPolicy.LINEAR);
        newBuilder.setRequiredNetworkType(JobRequest.NetworkType.ANY);
        newBuilder.build().schedule();
    }

    public static void cancelGeoJob() {
        try {
            JobManager.instance().cancelAllForTag(TAG);
        } catch (Exception ignored) {}
    }

    @Override
    protected Result onRunJob(Params params) {
        // 1. find out place clusters
        detectPlaces();
        // 2. save place from segments
        processSegmentLocations(getContext());
        // 3. use saved place to update segments
        assignPlacesToSegments();
        // RESCHEDULE asks the library to run the job again after the backoff set in
        // scheduleGeoJob, so the three passes repeat.
        return Result.RESCHEDULE;
    }


    /**
     * Geocodes and stores a location only when no known place lies within 300 of it; a null from
     * GeocodeHelper.toPlace leaves both the database and the list unchanged.
     */
    private void saveNewPlace(Context context, TLocation location, List<Place> places) {
        Place near = findNearbyPlace(location, places);
        if (near == null) {
            Place place = GeocodeHelper.toPlace(context, location);
            if (place != null) {
                TempoRepository.getInstance().savePlace(place);
                places.add(place);
            }
        }
    }

    /**
     * 找到附近的已经保存的点，两点距离不超过300米
     */
    private Place findNearbyPlace(TLocation location, List<Place> places) {
        if (places == null || places.isEmpty()) {
            return null;
        }
        // Returns the first place in list order that lies within 300, not necessarily the nearest
        // one; distance takes longitude before latitude.
        GeoDistanceCalculator calculator = new GeoDistanceCalculator();
        for (Place place : places) {
            // 计算距离
            double distance = calculator.distance(place.getLongitude(), place.getLatitude(),
                    location.getLongitude(), location.getLatitude());
            if  (distance <= 300) {
                return place;
            }
        }
        return null;
    }

    /**
     * Groups locations by chaining consecutive list entries: an entry joins the current group when
     * it lies within 300 of the entry just before it, and otherwise starts a new group with the
     * next id. Only neighbours are compared, so a group can stretch past 300 from end to end. E.g.
     * gaps of 100, 250 and 400 between A, B, C and D give {A,B,C} and {D}, and {D} is then
     * dropped.
     */
    private Map<Long, List<TLocation>> clusterLocations(List<TLocation> sortedLocations) {
        Map<Long, List<TLocation>> groups = new androidx.collection.ArrayMap<>();
        Long groupId = 1L;
        if (sortedLocations.isEmpty()) {
            return groups;
        }
        // 第一组
        List<TLocation> first = new ArrayList<>();
        first.add(sortedLocations.get(0));
        groups.put(groupId, first);
        if (sortedLocations.size() <= 1) {
            return groups;
        }
        // 逐个计算距离
        GeoDistanceCalculator calculator = new GeoDistanceCalculator();
        for (int i = 1; i < sortedLocations.size(); i += 1) {
            TLocation previous = sortedLocations.get(i - 1);
            TLocation current = sortedLocations.get(i);
            double distance;
            distance = calculator.distance(previous.getLongitude(), previous.getLatitude(),
                    current.getLongitude(), current.getLatitude());
            if (distance <= 300) {
                List<TLocation> group = groups.get(groupId);
                if (group != null) {
                    group.add(current);
                }
            } else {
                // group new
                groupId += 1;
                List<TLocation> newGroup = new ArrayList<>();
                newGroup.add(current);
                groups.put(groupId, newGroup);
            }
        }

        // filter out those with less than two points
        Iterator<Long> keys = groups.keySet().iterator();
        // Removing through the key iterator lets the map shrink while it is walked.
        while (keys.hasNext()) {
            List<TLocation> current = groups.get(keys.next());
            if (current == null || current.size() <= 1) {
                keys.remove();
            }
        }
        return groups;
    }

    /**
     * Picks the fix with the smallest reported radius and keeps the first one on ties; 10,000 is
     * the starting bound, so fixes at or above it are never chosen and an empty or all-large list
     * yields null.
     */
    private TLocation closestLocation(List<TLocation> locations) {
        double radius = 10000.0d;
        TLocation closest = null;
        for (TLocation location : locations) {
            if (location.getRadius() < radius) {
                radius = location.getRadius();
                closest = location;
            }
        }
        return closest;
    }

    /**
     * Logs a place event when a stay fits a home or work pattern. Home needs a stay within 20:00
     * to 23:00 of the start day that lasts at least home_duration minutes, and work needs 09:00 to
     * 16:00 and at least work_duration minutes. E.g. 20:30 to 22:45 is 135 minutes, which meets
     * the default of 120 and logs home_area.
     */
    private void recordPlaceEvent(long start, long end, String areaName, long duration) {
        long startOfDay = DateUtils.startOfDay(start);
        long homeDuration = RemoteConfigManager.getLong("home_duration");
        long workDuration = RemoteConfigManager.getLong("work_duration");

        // Remote values fall back to 120 minutes: home when the value is 0 or below, work when it
        // is 10 or below.
        if (homeDuration <= 0) {
            homeDuration = 120;
        }
        if (workDuration <= 10) {
            workDuration = 120;
        }
        final int HOME = 0;
        final int WORK = 1;
        int relationship = -1;
        // determine relationship based on the time and date and duration
        if (start >= startOfDay + TimeUnit.HOURS.toSeconds(20) &&
                end <= startOfDay + TimeUnit.HOURS.toSeconds(23) &&
                duration >= homeDuration) {
            relationship = HOME;
        } else if (start >=  startOfDay + TimeUnit.HOURS.toSeconds(9) &&
                end <= startOfDay + TimeUnit.HOURS.toSeconds(16) &&
                duration >= workDuration) {
            relationship = WORK;
        }
        if (relationship == -1) {
            return;
        }
        Bundle params = new Bundle();
        switch (relationship) {
            case HOME: {
                params.putString("home_area", areaName);
                break;
            }
            case WORK: {
                params.putString("work_area", areaName);
                break;
            }
            default:
                break;
        }
        params.putLong("place_duration", duration);
        TempoLogger.logEventWithParams("a_event_place", params);
    }
}
