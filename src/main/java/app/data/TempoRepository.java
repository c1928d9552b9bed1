/*
 * Stores and queries fitness-tracking data (step slots, locations, activities, segments, places,
 * the user profile and weight records) through one greenDAO session on the "tempo.db" database,
 * reached through a lazily created singleton. The day view is built in a chain: getMergedSegments
 * loads the segments inside a window, drops segments between close revisits of one place, then
 * merges same-type neighbours and removes short results, sometimes in two passes. getStoryLine
 * then attaches each segment's activities, and each activity's locations, and adds step, distance,
 * calorie and place totals. Merging changes the loaded Segment objects in memory, and nothing here
 * writes those changes back.
 */
package app.data;

import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.DaoMaster;
import com.zalriren.core.model.DaoSession;
import com.zalriren.core.model.Place;
import com.zalriren.core.model.PlaceDao;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentDao;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.StepSlot;
import com.zalriren.core.model.StepSlotDao;
import com.zalriren.core.model.StoryLine;
import com.zalriren.core.model.TLocation;
import com.zalriren.core.model.TLocationDao;
import com.zalriren.core.model.TempoActivityModel;
import com.zalriren.core.model.TempoActivityModelDao;
import com.zalriren.core.model.UserProfile;
import com.zalriren.core.model.WeightRecord;
import com.zalriren.core.model.WeightRecordDao;

import app.database.DbOpenHelper;

import id.symerel.pub.util.CollectionUtils;
import id.symerel.pub.util.DateUtils;
import id.symerel.pub.util.DayTimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.zalriren.core.impl.GeoDistanceCalculator;

public class TempoRepository {

  /**
   * Set once in the private constructor and shared by every query and write in this class.
   */
  private DaoSession daoSession;

  /**
   * 600 seconds; merged segments and activities shorter than this are dropped from results.
   */
  private static final long shortActivityThreshold = TimeUnit.MINUTES.toSeconds(10);
  /**
   * 900 seconds; the largest gap allowed between two segments that are merged or treated as a
   * close revisit.
   */
  private static final long mergeGapSeconds = TimeUnit.MINUTES.toSeconds(15);

  /**
   * The JVM initialises this holder on the first getInstance call, so the database is opened
   * lazily and exactly once.
   */
  private static class InstanceHolder {
    private static TempoRepository instance = new TempoRepository();
  }

  public static TempoRepository getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Seconds-based window from DateUtils' start of the current day up to now, run through the same
   * merge pipeline as any other range.
   */
  public static List<Segment> getCurrentSegments() {
    long now = System.currentTimeMillis() / 1000;
    return getInstance().getMergedSegments(DateUtils.startOfDay(now), now);
  }

  /**
   * Reads the application from BackgroundProcessor, so that must be available before the first
   * getInstance call.
   */
  private TempoRepository() {
    DbOpenHelper openHelper = new DbOpenHelper(BackgroundProcessor.getApplication(), "tempo.db");
    daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
  }

  /**
   * A read-modify-write of the profile; if no row exists yet, the fresh UserProfile from
   * getUserProfile is inserted by the save.
   */
  public void updateWeight(float weightKg) {
    UserProfile userProfile = getUserProfile();
    userProfile.setWeight(weightKg);
    saveUserProfile(userProfile);
  }

  /**
   * Sorting by timestamp descending with limit 1 keeps unique() to at most one row; returns 0 when
   * no slots exist.
   */
  public long getLatestStepCount() {
    org.greenrobot.greendao.query.QueryBuilder<StepSlot> stepSlotQuery = daoSession.getStepSlotDao().queryBuilder();
    stepSlotQuery.orderDesc(StepSlotDao.Properties.TimeStamp);
    stepSlotQuery.limit(1);
    StepSlot stepSlot = stepSlotQuery.unique();
    if (stepSlot != null) {
      return stepSlot.getStepCount();
    }
    return 0;
  }

  /**
   * Same query as getLatestStepCount, but returns the slot's timestamp, or 0 when the table is
   * empty.
   */
  public long getLatestStepTimestamp() {
    org.greenrobot.greendao.query.QueryBuilder<StepSlot> stepSlotQuery = daoSession.getStepSlotDao().queryBuilder();
    stepSlotQuery.orderDesc(StepSlotDao.Properties.TimeStamp);
    stepSlotQuery.limit(1);
    StepSlot stepSlot = stepSlotQuery.unique();
    if (stepSlot != null) {
      return stepSlot.getTimeStamp();
    }
    return 0;
  }

  /**
   * Newest activity by start time, or null when there are none.
   */
  public TempoActivityModel getLatestActivity() {
    org.greenrobot.greendao.query.QueryBuilder<TempoActivityModel> activityQuery = daoSession.getTempoActivityModelDao()
        .queryBuilder();
    activityQuery.orderDesc(TempoActivityModelDao.Properties.StartTime);
    activityQuery.limit(1);
    return activityQuery.unique();
  }

  /**
   * Get today step count (by subtracting first step count with the latest)
   *
   * @return in steps
   */
  public int getTodayStepCount() {
    // Seconds since the epoch, matching the StepSlot timestamps queried by getStepCountBetween.
    long now = System.currentTimeMillis() / 1000;
    long todayStart = DateUtils.startOfDay(now);
    return getStepCountBetween(todayStart, now);
  }


  /**
   * Every stored location, oldest first.
   */
  public List<TLocation> getAllLocations() {
    org.greenrobot.greendao.query.QueryBuilder<TLocation> locationQuery = daoSession.getTLocationDao().queryBuilder();
    locationQuery.orderAsc(TLocationDao.Properties.Timestamp);
    return locationQuery.build().list();
  }

  public void saveUserProfile(UserProfile userProfile) {
    daoSession.getUserProfileDao().insertOrReplace(userProfile);
  }

  /**
   * Only the first profile row is used; an empty table yields a new, unsaved UserProfile rather
   * than null.
   */
  public UserProfile getUserProfile() {
    List<UserProfile> list = daoSession.getUserProfileDao().queryBuilder().list();
    if (list == null || list.isEmpty()) {
      return new UserProfile();
    }
    return list.get(0);
  }

  public void saveSegment(Segment segment) {
    daoSession.getSegmentDao().insertOrReplace(segment);
  }

  /**
   * Keeps only segments whose place id is negative, the same value mergeSegments treats as not yet
   * holding a place.
   */
  public List<Segment> getSegmentsByType(SegmentType segmentType) {
    org.greenrobot.greendao.query.QueryBuilder<Segment> query = daoSession.getSegmentDao().queryBuilder();
    query.where(SegmentDao.Properties.Type.eq(segmentType),
        SegmentDao.Properties.PlaceId.lt(0));
    return query.build().list();
  }

  public void updateSegment(Segment segment) {
    daoSession.getSegmentDao().update(segment);
  }

  /**
   * Newest segment by start time, or null when there are none.
   */
  public Segment getLatestSegment() {
    org.greenrobot.greendao.query.QueryBuilder<Segment> segmentQuery = daoSession.getSegmentDao().queryBuilder();
    segmentQuery.orderDesc(SegmentDao.Properties.StartTime);
    segmentQuery.limit(1);
    return segmentQuery.unique();
  }

  /**
   * Only segments lying wholly inside [from, to] are loaded; a segment crossing either bound is
   * left out.
   */
  public List<Segment> getMergedSegments(long from, long to) {
    org.greenrobot.greendao.query.QueryBuilder<Segment> segmentQuery = daoSession.getSegmentDao().queryBuilder();
    segmentQuery.where(SegmentDao.Properties.StartTime.ge(from),
        SegmentDao.Properties.EndTime.le(to));

    List<Segment> segments = segmentQuery.build().list();

    /*
     * Drop revisits to same place
     */
    segments = dropPlaceRevisits(segments);
    /*
     * This will get merged
     */
    List<Segment> smallMerged = mergeSegments(segments);
    // Removing short segments in the first pass can make two same-type segments neighbours. For
    // example, move 9:00–9:30, place 9:32–9:38 and move 9:40–10:00 stay three after the first
    // merge; the 6-minute place is then dropped, the two moves become neighbours 10 minutes apart,
    // and the second pass joins them into 9:00–10:00.
    if (hasCloseSegments(smallMerged)) {
      /*
       * Then, this will get applied (to small merged segment)
       */
      return mergeSegments(smallMerged);
    }
    return smallMerged;
  }

  /**
   * True when any adjacent pair of the same type is separated by at most 900 seconds; an overlap
   * gives a negative gap, which also counts.
   */
  private boolean hasCloseSegments(List<Segment> segments) {
    int size = segments.size();
    Segment firstSeg = null;
    for (int i = 1; i < size; i++) {
      firstSeg = segments.get(i - 1);
      Segment secondSeg = segments.get(i);
      if (secondSeg.getType() != firstSeg.getType()) {
        continue;
      }
      long gap = secondSeg.getStartTime() - firstSeg.getEndTime();
      if (gap <= mergeGapSeconds) {
        return true;
      }
    }
    return false;
  }

  /**
   * Drop the segments that lie between two segments at the same place when the gap between
   * those two is at most 15 minutes.
   *
   * @param segments to apply
   * @return new list without the dropped segments
   */
  private List<Segment> dropPlaceRevisits(List<Segment> segments) {
    // indices of place segments
    List<Integer> placeIndices = new ArrayList<>();

    // Indices into segments, in list order, of every segment that reports isPlace().
    for (int i = 0; i < segments.size(); i++) {
      if (segments.get(i).isPlace()) {
        placeIndices.add(i);
      }
    }

    final int size = placeIndices.size();
    // compare place segments and remove revisit other places less than 15min
    List<Integer> indicesInBetween = new ArrayList<>();
    int first = 0;
    int second = 0;
    // Walks consecutive place segments. When two share a place id and the second starts at most
    // 900 seconds after the first ends, every segment between them is marked. For example, place
    // A, move, place A with a 12-minute gap drops the move. The two place segments are kept, and
    // mergeSegments later joins them.
    for (int i = 1; i < size; i++) {
      first = placeIndices.get(i - 1);
      second = placeIndices.get(i);
      Segment seg = segments.get(first);
      Segment segNext = segments.get(second);
      if (seg.getPlaceId() == segNext.getPlaceId()) {
        long duration = segNext.getStartTime() - seg.getEndTime();
        if (duration > mergeGapSeconds) {
          continue;
        }

        for (int j = first + 1; j < second; j++) {
          indicesInBetween.add(j);
        }
      }
    }

    List<Segment> result = new ArrayList<>();
    // Rebuilds the list without the marked indices, keeping the original order; an index marked
    // twice is still skipped only once.
    for (int i = 0; i < segments.size(); i++) {
      if (!indicesInBetween.contains(i)) {
        Segment x = segments.get(i);
        result.add(x);
      }
    }

    return result;
  }

  /**
   * Merge consecutive segments of the same type whose gap is at most 15 minutes, then drop
   * segments shorter than 10 minutes.
   *
   * @param segments in sorted way.
   * @return result.
   */
  public List<Segment> mergeSegments(final List<Segment> segments) {
    // A null list or one with a single segment is returned as is, without the short-duration
    // filter.
    if (segments == null || segments.size() <= 1) {
      return segments;
    }

    int size = segments.size();
    int currentIndex = 0;
    List<Segment> result = new ArrayList<>();
    // current is the running segment at currentIndex, and later segments are folded into it by
    // changing its fields directly.
    for (int i = 1; i < size; i++) {
      Segment current = segments.get(currentIndex);
      Segment toJudge = segments.get(i);

      long gap = toJudge.getStartTime() - current.getEndTime();
      // Example in seconds: A 0–600 and A 700–1500 have a gap of 100 and the same type, so current
      // becomes A 0–1500; a following B starting at 1600 differs in type and starts a new run.
      if (gap <= mergeGapSeconds && toJudge.getType() == current.getType()) {
        // merge to from
        current.setEndTime(toJudge.getEndTime());

        // A current segment with no place (negative id) takes the id of the segment it absorbs.
        if (current.getPlaceId() < 0) {
          current.setPlaceId(toJudge.getPlaceId());
        }
        long now = System.currentTimeMillis() / 1000;
        current.setLastUpdateTime(now);
        // On the last element the loop ends, so the extended current must be emitted here.
        if (i == size - 1) {
          result.add(current);
        }
      } else {
        // Closes the running segment and makes toJudge the new run; on the last element toJudge is
        // emitted as well, because no later pass would add it.
        result.add(current);
        if (i == size - 1) {
          result.add(toJudge);
        }
        currentIndex = i;
      }
    }

    // Removes from a copy so the iteration over result is not disturbed.
    List<Segment> segmentsFiltered = new ArrayList<>(result);
    for (Segment segment : result) {
      long time = segment.getEndTime() - segment.getStartTime();
      if (time < shortActivityThreshold) {
        segmentsFiltered.remove(segment);
      }
    }

    return segmentsFiltered;
  }

  /**
   * Both bounds are inclusive, and results come back in ascending time so that first and last in
   * each group are the earliest and latest slot.
   */
  public int getStepCountBetween(long startTime, long endTime) {
    org.greenrobot.greendao.query.QueryBuilder<StepSlot> stepSlotQuery = daoSession.getStepSlotDao().queryBuilder();
    stepSlotQuery.where(StepSlotDao.Properties.TimeStamp.between(startTime, endTime));
    stepSlotQuery.orderAsc(StepSlotDao.Properties.TimeStamp);
    List<StepSlot> slots = stepSlotQuery.build().list();

    // step slots grouped by boot timestamp
    androidx.collection.ArrayMap<Long, List<StepSlot>> bootMap = new androidx.collection.ArrayMap<>();
    for (StepSlot slot : slots) {
      List<StepSlot> slotList = bootMap.get(slot.getBootTimeStamp());
      if (slotList != null) {
        slotList.add(slot);
      } else {
        slotList = new ArrayList<>();
        slotList.add(slot);
        bootMap.put(slot.getBootTimeStamp(), slotList);
      }
    }

    int totalStep = 0;
    // Each group adds its last count minus its first, and a group with a single slot adds 0. For
    // example, boot X with 100 and 250 plus boot Y with 5 and 40 gives 150 + 35 = 185.
    for (Long key : bootMap.keySet()) {
      List<StepSlot> _slots = bootMap.get(key);
      int size = (_slots != null) ? _slots.size() : 0;
      if (size > 1) {
        int startCount = _slots.get(0).getStepCount();
        int endCount = _slots.get(size - 1).getStepCount();
        totalStep += (endCount - startCount);
      }
    }
    return totalStep;
  }

  public List<Place> getAllPlaces() {
    return daoSession.getPlaceDao().queryBuilder().build().list();
  }

  /**
   * Strict bounds: only place-type segments with a positive place id that start after startTime
   * and end before endTime.
   */
  public List<Place> getPlacesBetween(long startTime, long endTime) {
    org.greenrobot.greendao.query.QueryBuilder<Segment> query = daoSession.getSegmentDao().queryBuilder();
    query.where(SegmentDao.Properties.StartTime.gt(startTime),
        SegmentDao.Properties.EndTime.lt(endTime),
        SegmentDao.Properties.PlaceId.gt(0),
        SegmentDao.Properties.Type.eq(SegmentType.place));
    List<Segment> segments = query.build().list();

    List<Place> places = new ArrayList<>();
    for (Segment seg : segments) {
      if (!seg.isPlace()) {
        continue;
      }
      long placeId = seg.getPlaceId();
      if (placeId <= 0) {
        continue;
      }

      Place thisPlace = getPlaceById(placeId);
      // Keeps each place once, in the order its first segment was returned.
      if (!places.contains(thisPlace)) {
        places.add(thisPlace);
      }
    }

    return places;
  }

  /**
   * @param timestamp as key.
   * @return NULL if nothing is found.
   */
  public WeightRecord getWeightRecordAt(long timestamp) {
    // Exact timestamp match only; nearby records are not considered.
    org.greenrobot.greendao.query.QueryBuilder<WeightRecord> query = daoSession.getWeightRecordDao().queryBuilder();
    query.where(WeightRecordDao.Properties.Timestamp.eq(timestamp));
    query.limit(1);
    List<WeightRecord> weightRecords = query.list();

    return CollectionUtils.isEmpty(weightRecords) ? null : weightRecords.get(0);
  }

  public void savePlace(Place place) {
    // A plain insert, unlike the insertOrReplace used by the other save methods.
    daoSession.getPlaceDao().insert(place);
  }

  public void saveStepSlot(StepSlot stepSlot) {
    daoSession.getStepSlotDao().insertOrReplace(stepSlot);
  }

  public StoryLine getStoryLine(long timestampStart) {
    // get steps and user profile
    long start = DateUtils.startOfDay(timestampStart / 1000);
    long end = start + TimeUnit.DAYS.toSeconds(1);

    int stepCount = getStepCountBetween(start, end);
    UserProfile userProfile = getUserProfile();
    double distanceInMetre = StrideCalculator.calculateDistance(stepCount, userProfile);
    double caloryKCal = CalorieCalculator.calculateCalories(stepCount, stepCount, userProfile);

    List<Segment> theSegments = getMergedSegments(start, end);

    Set<Long> placeSet = new HashSet<>();
    List<TempoActivityModel> removedList = new ArrayList<>();
    // Attaches each segment's activities. For move segments, activities in the still group are
    // removed first, and removedList is cleared so that it can be reused for the next segment.
    for (Segment segment : theSegments) {
      List<TempoActivityModel> tempoActivities = getActivities(segment.getStartTime(),
          segment.getEndTime());

      if (segment.getType() == SegmentType.move) {
        for (TempoActivityModel model : tempoActivities) {
          if (model.getGroup() == ActivityGroup.still) {
            removedList.add(model);
          }
        }

        if (!removedList.isEmpty()) {
          tempoActivities.removeAll(removedList);
          removedList.clear();
        }
      }

      segment.setTempoActivities(tempoActivities);

      // Place count is the number of distinct positive place ids among the merged segments.
      if (segment.getPlaceId() > 0) {
        placeSet.add(segment.getPlaceId());
      }
    }

    int placeCount = placeSet.size();

    return new StoryLine(start, theSegments, caloryKCal, distanceInMetre,
        stepCount, placeCount);
  }

  /**
   * Get [TempoActivityModel] from database
   *
   * @param start as timestamp seconds
   * @param end   as timestamp seconds
   * @return activities of at least 10 minutes in that range
   */
  public List<TempoActivityModel> getActivities(long start, long end) {
    org.greenrobot.greendao.query.QueryBuilder<TempoActivityModel> query = daoSession.getTempoActivityModelDao()
        .queryBuilder();
    query.where(TempoActivityModelDao.Properties.StartTime.ge(start),
        TempoActivityModelDao.Properties.EndTime.le(end));
    List<TempoActivityModel> tempoActivities = query.build().list();

    List<TempoActivityModel> toRemoved = new ArrayList<>(8);
    if (tempoActivities != null) {
      // Each activity gets its own locations, found by a separate query over its start and end
      // times, before the duration filter runs.
      for (TempoActivityModel model : tempoActivities) {
        List<TLocation> locations = getLocations(model.getStartTime(), model.getEndTime());
        model.setLocations(locations);

        if (model.getGroup() == ActivityGroup.transport) {
          model.resetData();
        }

        // Removed after the loop so the list is not changed while it is being iterated.
        if (model.getDuration() < shortActivityThreshold) {
          toRemoved.add(model);
        }
      }

      tempoActivities.removeAll(toRemoved);
    }

    return tempoActivities;
  }

  public void saveLocation(TLocation tLocation) {
    daoSession.getTLocationDao().insertOrReplace(tLocation);
  }

  public void saveActivity(TempoActivityModel tempoActivity) {
    daoSession.getTempoActivityModelDao().insertOrReplace(tempoActivity);
  }

  public void updateActivity(TempoActivityModel model) {
    daoSession.getTempoActivityModelDao().update(model);
  }

  /**
   * Get [TLocation] from database
   *
   * @param start as timestamp seconds
   * @param end   as timestamp seconds
   * @return locations in that range
   */
  public List<TLocation> getLocations(long start, long end) {
    org.greenrobot.greendao.query.QueryBuilder<TLocation> locationQuery = daoSession.getTLocationDao().queryBuilder();
    // Both bounds are inclusive, and no order is requested.
    locationQuery.where(TLocationDao.Properties.Timestamp.between(start, end));
    List<TLocation> locations = locationQuery.build().list();
    return locations;
  }

  public Place getPlaceById(long id) {
    org.greenrobot.greendao.query.QueryBuilder<Place> thisPlaceQuery = daoSession.getPlaceDao().queryBuilder();
    thisPlaceQuery.where(PlaceDao.Properties.PlaceId.eq(id));
    // Null when no place has this id.
    Place thisPlace = thisPlaceQuery.unique();
    return thisPlace;
  }

  public Place findPlaceNear(TLocation currentLoc) {
    List<Place> placeList = getAllPlaces();
    GeoDistanceCalculator distanceCalculator = new GeoDistanceCalculator();
    // Returns the first place in table order whose distance from currentLoc is at most 300, which
    // need not be the nearest; returns null if none is that close.
    for (Place place : placeList) {
      double distance = distanceCalculator
          .distance(place.getLongitude(), place.getLatitude(),
              currentLoc.getLongitude(), currentLoc.getLatitude());
      if (distance <= 300) {
        // its the match place
        return place;
      }
    }
    return null;
  }

  // Weight Records
  public long saveWeightRecord(WeightRecord weightRecord) {
    // Returns the row id that greenDAO gives for the inserted or replaced record.
    return daoSession.getWeightRecordDao().insertOrReplace(weightRecord);
  }

  public List<WeightRecord> getAllWeightRecords() {
    org.greenrobot.greendao.query.QueryBuilder<WeightRecord> weightQuery = daoSession.getWeightRecordDao().queryBuilder();
    // Newest first, the reverse of getWeightRecords.
    weightQuery.orderDesc(WeightRecordDao.Properties.Timestamp);
    return weightQuery.list();
  }

  public List<WeightRecord> getWeightRecords(long start, long end) {
    org.greenrobot.greendao.query.QueryBuilder<WeightRecord> query = daoSession.getWeightRecordDao().queryBuilder();
    // Both bounds are inclusive, and records are sorted oldest to newest.
    query.where(WeightRecordDao.Properties.Timestamp.ge(start),
        WeightRecordDao.Properties.Timestamp.le(end));
    query.orderAsc(WeightRecordDao.Properties.Timestamp);
    return query.list();
  }

  /**
   * @param id record key
   */
  public void deleteWeightRecord(long id) {
    // Deletes by primary key; callers pass the key, not a timestamp.
    daoSession.getWeightRecordDao().deleteByKey(id);
  }

  /**
   * @param start      start of the range
   * @param endInclude end of the range, inclusive
   * @return from oldest to latest values for that range.
   */
  public Map<Long, WeightRecord> getWeightRecordMap(long start, long endInclude) {
    // Widens the range to whole days at both ends before querying.
    List<WeightRecord> records = getWeightRecords(
        DayTimeUtils.startOfDay(start),
        DayTimeUtils.endOfDay(endInclude));
    if (records == null) {
      return null;
    }
    Map<Long, WeightRecord> map = new LinkedHashMap<>();
    for (WeightRecord record : records) {
      long timeMs = record.getTimestamp();
      // Keyed by the start of each record's day. Records come in ascending order, so a later
      // record on the same day replaces the earlier value, while the LinkedHashMap keeps days in
      // ascending order.
      long timeKey = DayTimeUtils.startOfDay(timeMs);
      map.put(timeKey, record);
    }
    return map;
  }
}
