/*
 * Checks TempoRepository's weight records, today's step total and segment merging against the one
 * shared instance, so data stored by other tests may already be present. The step test reads a
 * baseline first for that reason. Weight records are timed in milliseconds, while step slots and
 * segments are timed in seconds.
 */
package app.data;

import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.StepSlot;
import com.zalriren.core.model.WeightRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TempoRepositoryTest {

  @Test
  public void weightRecordsAreSavedReplacedByIdMappedByDayAndDeleted() {
    TempoRepository repo = TempoRepository.getInstance();
    long day1 = new GregorianCalendar(2020, Calendar.JANUARY, 10, 8, 30).getTimeInMillis();
    long day2 = new GregorianCalendar(2020, Calendar.JANUARY, 11, 7, 0).getTimeInMillis();

    // Saving a record built without an id returns the id it was assigned.
    long id1 = repo.saveWeightRecord(new WeightRecord(day1, 70.5f, "morning"));
    long id2 = repo.saveWeightRecord(new WeightRecord(day2, 70.1f, null));
    // Saving with id1 replaces the first record instead of adding a third.
    repo.saveWeightRecord(new WeightRecord(id1, day1, 69.9f, "edited"));

    WeightRecord edited = repo.getWeightRecordAt(day1);
    assertEquals(Long.valueOf(id1), edited.getId());
    assertEquals(69.9f, edited.getWeight(), 0f);
    assertEquals("edited", edited.getNotes());
    // The map is keyed by the local midnight of each record's day, not by the record's own time
    // (8:30 on day 1), and its keys come out in ascending order.
    Map<Long, WeightRecord> byDay = repo.getWeightRecordMap(day1, day2);
    assertEquals(Arrays.asList(new GregorianCalendar(2020, Calendar.JANUARY, 10).getTimeInMillis(),
        new GregorianCalendar(2020, Calendar.JANUARY, 11).getTimeInMillis()), new ArrayList<>(byDay.keySet()));

    // Once id2 is deleted, the lookup by its time finds nothing and returns null.
    repo.deleteWeightRecord(id2);
    assertNull(repo.getWeightRecordAt(day2));
  }

  /** Slots before local midnight don't count today; each boot counts its own last minus first. */
  @Test
  public void todayStepCountCoversOnlyToday() {
    TempoRepository repo = TempoRepository.getInstance();
    Calendar midnight = Calendar.getInstance();
    midnight.set(Calendar.HOUR_OF_DAY, 0);
    midnight.set(Calendar.MINUTE, 0);
    midnight.set(Calendar.SECOND, 0);
    // Milliseconds are left unset, but dividing by 1000 drops them, giving local midnight in
    // seconds.
    long todayStart = midnight.getTimeInMillis() / 1000;
    // This baseline keeps the check correct when other tests already stored steps for today.
    int before = repo.getTodayStepCount();

    // Trace: the slot 600 s before midnight is excluded, and slots are saved out of time order.
    // Group 7 gives 1400 - 1100 = 300 and group 8 gives 55 - 5 = 50, so the total grows by 350.
    repo.saveStepSlot(new StepSlot(todayStart - 600, 1000, 7));
    repo.saveStepSlot(new StepSlot(todayStart, 1100, 7));
    repo.saveStepSlot(new StepSlot(todayStart + 2, 1400, 7));
    repo.saveStepSlot(new StepSlot(todayStart + 1, 5, 8));
    repo.saveStepSlot(new StepSlot(todayStart + 3, 55, 8));

    assertEquals(before + 300 + 50, repo.getTodayStepCount());
  }

  /**
   * Home, a short move, home again 10 min later: the move is dropped and the two homes merge.
   * A 5 min place between two moves is dropped, and the two moves then merge in the second pass.
   */
  @Test
  public void mergedSegmentsDropRevisitsAndShortSegmentsAndJoinSameType() {
    TempoRepository repo = TempoRepository.getInstance();
    // Local midnight of 3 February, in seconds.
    long day = new GregorianCalendar(2020, Calendar.FEBRUARY, 3).getTimeInMillis() / 1000;
    // Trace: the 6 min move at 9:02 is dropped, so the two place-5 stays merge into 8:00-10:00.
    // The 5 min place 7 at 10:31 is dropped, so the moves 10:05-10:30 and 10:37-11:00 join into
    // 10:05-11:00. Gaps between segments are absorbed.
    repo.saveSegment(new Segment(SegmentType.place, at(day, 8, 0), at(day, 9, 0), 5, 0));
    repo.saveSegment(new Segment(SegmentType.move, at(day, 9, 2), at(day, 9, 8), -1, 0));
    repo.saveSegment(new Segment(SegmentType.place, at(day, 9, 10), at(day, 10, 0), 5, 0));
    repo.saveSegment(new Segment(SegmentType.move, at(day, 10, 5), at(day, 10, 30), -1, 0));
    repo.saveSegment(new Segment(SegmentType.place, at(day, 10, 31), at(day, 10, 36), 7, 0));
    repo.saveSegment(new Segment(SegmentType.move, at(day, 10, 37), at(day, 11, 0), -1, 0));

    List<Segment> merged = repo.getMergedSegments(day, day + 86400);

    assertEquals(2, merged.size());
    assertEquals(SegmentType.place, merged.get(0).getType());
    assertEquals(at(day, 8, 0), merged.get(0).getStartTime());
    assertEquals(at(day, 10, 0), merged.get(0).getEndTime());
    assertEquals(5, merged.get(0).getPlaceId());
    assertEquals(SegmentType.move, merged.get(1).getType());
    assertEquals(at(day, 10, 5), merged.get(1).getStartTime());
    assertEquals(at(day, 11, 0), merged.get(1).getEndTime());
  }

  /**
   * A still-open segment (end 0, updated 2 min after its start) is dropped as short like any
   * other, and it hashes alike with an equal copy.
   */
  @Test
  public void openSegmentsCompareByTheirShownEnd() {
    long t = 1580000000L;
    Segment home = new Segment(SegmentType.place, t, t + 3600, 5, t + 3600);
    // End 0 marks it as still open; its last argument, 120 s after its start, makes it a 2 min
    // segment.
    Segment open = new Segment(SegmentType.move, t + 7200, 0, -1, t + 7320);
    assertEquals(Arrays.asList(home), TempoRepository.getInstance().mergeSegments(Arrays.asList(home, open)));
    // Two separately built equal open segments collapse to one entry in a HashSet, so equals and
    // hashCode agree for them.
    assertEquals(1, new HashSet<>(Arrays.asList(open, new Segment(SegmentType.move, t + 7200, 0, -1, t + 7320))).size());
  }

  /**
   * Int arithmetic is enough here: 23 h 59 min is 86340 s.
   */
  private static long at(long dayStart, int hour, int minute) {
    return dayStart + hour * 3600 + minute * 60;
  }
}
