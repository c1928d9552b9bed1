/*
 * Robolectric walk through the weight list screen, one step building on the last. First use hands
 * over to the intro screen. Once the first-calculator flag is set, a three-day-old record is
 * listed in lbs. Then an entry is added, a same-day entry is confirmed as a replacement, the
 * newest row is edited and the older one deleted. Each step is checked on screen and in the shared
 * repository. Both static helpers are package-level so WeightStatisticsTest can reuse them.
 */
package id.symerel.tempo.ui.weight;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalriren.core.model.WeightRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.data.TempoRepository;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.UserProfileHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightTrackerTest {

  /**
   * Polls up to 300 times. Each pass sleeps 10 ms of real time, giving work on other threads time
   * to run, and advances the paused main looper by 20 ms so posted UI work executes. If the
   * condition is still false after the last pass, the final check fails with "timed out".
   */
  static void waitFor(Callable<Boolean> done) throws Exception {
    for (int i = 0; i < 300 && !done.call(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue("timed out", done.call());
  }

  /**
   * Deletes every stored record by id so the singleton repository starts each test empty.
   */
  static void clearRecords(TempoRepository repo) {
    for (WeightRecord r : repo.getAllWeightRecords()) repo.deleteWeightRecord(r.getId());
  }

  @Test
  public void keepsRecordsNewestFirstInTheUsersUnitWithReplaceEditAndDelete() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    final TempoRepository repo = TempoRepository.getInstance();
    clearRecords(repo);
    // Unit preference 1 makes rows show lbs, joined to the number by a plain space.
    UserProfileHelper.setUnitPreference(app, 1); // lbs
    final String lbs = " " + UserProfileHelper.getUnitLabel(app, 1);

    // First use: the tracker hands over to the intro.
    WeightMainActivity first = Robolectric.buildActivity(WeightMainActivity.class).setup().get();
    // With no first-calculator flag yet, launching the tracker finishes it at once and starts the
    // intro.
    assertTrue(first.isFinishing());
    assertEquals(WeightIntroActivity.class.getName(),
        shadowOf(first).getNextStartedActivity().getComponent().getClassName());

    // Setting the flag lets the next launch stay on the list.
    AppStateHelper.setFirstCalculatorDone(app);
    long today = DateHelper.getStartOfToday();
    repo.saveWeightRecord(new WeightRecord(DateHelper.getStartOfDay(today - TimeUnit.DAYS.toMillis(3)), 70f, "old"));

    WeightMainActivity main = Robolectric.buildActivity(WeightMainActivity.class).setup().get();
    final RecyclerView list = main.findViewById(R.id.weight_main_rv);
    waitFor(() -> list.getChildCount() == 1);
    // 70 × 2.2046 ≈ 154.32, shown with one decimal.
    assertEquals("154.3" + lbs, rowWeight(list, 0)); // 70 kg shown in lbs

    // Add 150 lbs today: stored in kg, listed first.
    addWeight(main, "150");
    waitFor(() -> list.getChildCount() == 2);
    assertEquals("150" + lbs, rowWeight(list, 0));
    // The record is kept in kg: 150 / 2.2046 ≈ 68.04, within 0.1 of 68.0.
    assertEquals(68.0f, repo.getWeightRecordAt(today).getWeight(), 0.1f);

    // Same day again asks to replace; yes replaces it.
    addWeight(main, "149");
    // The replace prompt appears asynchronously, so the test waits for its right button before
    // clicking it.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ResourceIds.confirm_dialog_right_btn_text) != null);
    ShadowDialog.getLatestDialog().findViewById(ResourceIds.confirm_dialog_right_btn_text).performClick();
    waitFor(() -> ("149" + lbs).equals(rowWeight(list, 0)));
    // Still two records: the same-day entry replaced the first, it was not added.
    assertEquals(2, repo.getAllWeightRecords().size());
    // 149 / 2.2046 ≈ 67.59 kg.
    assertEquals(67.6f, repo.getWeightRecordAt(today).getWeight(), 0.1f);

    // Edit the newest row.
    list.getChildAt(0).performClick();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((EditText) edit.findViewById(R.id.weight_edit_input)).setText("148");
    edit.findViewById(R.id.weight_edit_save_btn).performClick();
    waitFor(() -> ("148" + lbs).equals(rowWeight(list, 0)));
    // 148 / 2.2046 ≈ 67.13 kg.
    assertEquals(67.1f, repo.getWeightRecordAt(today).getWeight(), 0.1f);

    // Delete the older row.
    list.getChildAt(1).performClick();
    // Rows are newest first, so row 1 is the three-day-old record.
    ShadowDialog.getLatestDialog().findViewById(R.id.weight_edit_delete_btn).performClick();
    waitFor(() -> list.getChildCount() == 1);
    List<WeightRecord> left = repo.getAllWeightRecords();
    assertEquals(1, left.size());
    // Only today's record remains, keyed to the start of today.
    assertEquals(today, left.get(0).getTimestamp());
  }

  /**
   * Does not wait; callers poll for the result afterwards.
   */
  private static void addWeight(WeightMainActivity main, String value) throws Exception {
    main.findViewById(R.id.weight_add_btn).performClick();
    Dialog input = ShadowDialog.getLatestDialog();
    ((EditText) input.findViewById(R.id.weight_input)).setText(value);
    input.findViewById(R.id.weight_save_btn).performClick();
  }

  private static String rowWeight(RecyclerView list, int row) {
    return ((TextView) list.getChildAt(row).findViewById(R.id.weight_item_value_text)).getText().toString();
  }
}
