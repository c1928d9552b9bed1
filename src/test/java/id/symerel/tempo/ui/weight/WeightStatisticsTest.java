/*
 * Robolectric check of the weight statistics screen: it empties the shared repository, selects
 * unit preference 0 and saves records five days and one day before today. It then builds the
 * screen, waits until its line chart holds data, and compares the start, end and change texts and
 * the chart's daily points.
 */
package id.symerel.tempo.ui.weight;

import android.app.Application;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zalriren.core.model.WeightRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.data.TempoRepository;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeightStatisticsTest {

  @Test
  public void lastSevenDaysGiveStartEndAndChange() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TempoRepository repo = TempoRepository.getInstance();
    // The repository is a singleton shared with WeightTrackerTest, so leftover records would shift
    // the start and end values.
    WeightTrackerTest.clearRecords(repo);
    UserProfileHelper.setUnitPreference(app, 0);
    long today = DateHelper.getStartOfToday();
    // Nothing on the range's first day nor today: start is the first record, end the last one.
    repo.saveWeightRecord(new WeightRecord(DateHelper.getStartOfDay(today - TimeUnit.DAYS.toMillis(5)), 80f, null));
    repo.saveWeightRecord(new WeightRecord(DateHelper.getStartOfDay(today - TimeUnit.DAYS.toMillis(1)), 78.5f, null));

    ActivityController<WeightStatisticsActivity> screen = Robolectric.buildActivity(WeightStatisticsActivity.class).setup();
    WeightStatisticsActivity stats = screen.get();
    final LineChart chart = stats.findViewById(R.id.weight_stats_line_chart);
    // The chart gets its data asynchronously, so the test polls until it is set instead of reading
    // it right after setup.
    WeightTrackerTest.waitFor(() -> chart.getData() != null);

    // Values and unit label are joined by a hair space on this screen, not the plain space that
    // WeightTrackerTest expects in the list rows.
    String kg = "\u200a" + UserProfileHelper.getUnitLabel(app, 0);
    assertEquals("80" + kg, text(stats, R.id.weight_stats_start_text));
    assertEquals("78.5" + kg, text(stats, R.id.weight_stats_end_text));
    // Change is end minus start: 78.5 - 80 = -1.5.
    assertEquals("-1.5" + kg, text(stats, R.id.weight_stats_progress_text));
    // One point a day from the first record on, the gap day carrying the last weight.
    assertEquals(6, chart.getData().getDataSetByIndex(0).getEntryCount());
    // Index 5 is today: days -5 to 0 make the 6 entries, and today has no record, so its point
    // repeats 78.5.
    assertEquals(78.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f);
    screen.destroy();
  }

  private static String text(WeightStatisticsActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
