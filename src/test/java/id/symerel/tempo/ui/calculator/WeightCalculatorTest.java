/*
 * Covers the weight calculator: the setup pager saves height and weight, the loading screen
 * describes the BMI category, and the result screen shows a BMI card. A second test checks that
 * Next does nothing before the pager is built, and that closing a preloaded interstitial shown
 * from the loading screen hands off to the result screen with the activity level. waitFor polls
 * with real sleeps and looper time because profile loads run on background tasks and post back.
 * The repository singleton and the unit preference are shared with other tests.
 */
package id.symerel.tempo.ui.calculator;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.zalriren.core.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.ads.loader.AdPool;
import app.ads.loader.AdPoolRegistry;
import app.data.TempoRepository;
import id.symerel.tempo.R;
import id.symerel.tempo.calc.BmiDescriptions;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.ui.weight.WeightSetupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightCalculatorTest {

  /** Lets background bolts tasks finish and runs the main looper (and its frames) until done. */
  static void waitFor(Callable<Boolean> done) throws Exception {
    // Up to 300 rounds, each sleeping 10 ms of real time and advancing the looper 20 ms so frame
    // callbacks run; the final assert reports a timeout.
    for (int i = 0; i < 300 && !done.call(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue("timed out", done.call());
  }

  @Test
  public void setupSavesTheProfileAndTheResultShowsItsBmi() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    UserProfileHelper.setUnitPreference(app, 0);

    // The four pages: birthday (kept), height, weight, activity level; Next on the last submits.
    final WeightSetupActivity setup = Robolectric.buildActivity(WeightSetupActivity.class).setup().get();
    // The pager is built only after the profile loads; waiting for a view on the last page and for
    // the filled unit and height fields keeps typed values from being overwritten.
    waitFor(() -> setup.findViewById(R.id.very_active_view) != null
        && ((TextView) setup.findViewById(R.id.weight_confirm_unit_text)).length() > 0
        && ((TextView) setup.findViewById(R.id.fragment_height_input)).length() > 0);
    ((EditText) setup.findViewById(R.id.fragment_height_input)).setText("175");
    ((EditText) setup.findViewById(R.id.weight_confirm_input)).setText("70");
    // Picks an activity level on the last page before submitting.
    setup.findViewById(R.id.lightly_active_view).performClick();
    // Four Next clicks go from the first page to the last, where Next submits.
    for (int i = 0; i < 4; i++) {
      setup.findViewById(R.id.weight_setup_next_btn).performClick();
    }
    waitFor(setup::isFinishing);
    // Submitting starts the loading screen and finishes setup.
    Intent loading = shadowOf(setup).getNextStartedActivity();
    assertEquals(WeightLoadingActivity.class.getName(), loading.getComponent().getClassName());
    UserProfile profile = TempoRepository.getInstance().getUserProfile();
    assertEquals(175f, profile.getHeight(), 0.01f);
    assertEquals(70f, profile.getWeight(), 0.01f);

    // The loading screen computes BMI 22.9 from the saved profile: category 2 (normal).
    final WeightLoadingActivity load = Robolectric.buildActivity(WeightLoadingActivity.class, loading).setup().get();
    final TextView description = load.findViewById(R.id.weight_loading_result_text);
    waitFor(() -> description.length() > 0);
    // 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857, which rounds to 22.9; the shown text must be the
    // description for category 2.
    assertEquals(BmiDescriptions.getDescription(app, 2).toString(), description.getText().toString());

    // The result screen's BMI card shows the BMI, its label and the healthy range in kg.
    Intent result = new Intent(app, WeightResultActivity.class).putExtra("extra_active_level", 2);
    final WeightResultActivity res = Robolectric.buildActivity(WeightResultActivity.class, result).setup().get();
    final RecyclerView cards = res.findViewById(R.id.body_result_rv);
    // Two cards are expected; waiting for laid-out children means the first card is bound.
    waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() > 0);
    // Two seconds of looper time let delayed updates to the card finish before its text is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    View bmiCard = cards.getChildAt(0);
    assertEquals("22.9", text(bmiCard, R.id.bmi_index_text));
    assertEquals(app.getString(R.string.bmi_normal), text(bmiCard, R.id.bmi_category_text));
    // 57 and 77 match BMI 18.5 and 25 at 1.75 m (56.7 and 76.6 kg) once rounded, followed by the
    // unit label for preference 0.
    assertEquals("57 - 77 " + UserProfileHelper.getUnitLabel(app, 0), text(bmiCard, R.id.bmi_ideal_weight_text));
  }

  @Test
  public void nextBeforeThePagesAreBuiltWaitsAndAnAdClosingWithoutPausingTheLoaderOpensTheResult() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Next right away, before the background profile load has built the pager: nothing happens.
    WeightSetupActivity setup = Robolectric.buildActivity(WeightSetupActivity.class).create().get();
    setup.findViewById(R.id.weight_setup_next_btn).performClick();
    assertFalse(setup.isFinishing());

    // The interstitial setup preloads cuts the loader short and is shown; it closes while the
    // loader stays resumed.
    final AdPool pool = AdPoolRegistry.getInstance().getPool(1);
    // Waits until pool 1 holds a loaded ad, so the loading screen has one to show.
    waitFor(pool::hasReadySlot);
    Intent loading = new Intent(app, WeightLoadingActivity.class).putExtra("extra_active_level", 2);
    final WeightLoadingActivity load = Robolectric.buildActivity(WeightLoadingActivity.class, loading).setup().get();
    // peek leaves the intent in the queue so the next line can take it.
    waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
    Intent ad = shadowOf(load).getNextStartedActivity();
    assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
    // Setting up and then destroying the ad activity closes the ad without pausing the loader.
    Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
    waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
    Intent result = shadowOf(load).getNextStartedActivity();
    assertEquals(WeightResultActivity.class.getName(), result.getComponent().getClassName());
    // The activity level extra from the loading intent is passed on to the result screen.
    assertEquals(2, result.getIntExtra("extra_active_level", -1));
  }

  /**
   * Reads the text of the TextView with the given id inside root.
   */
  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }
}
