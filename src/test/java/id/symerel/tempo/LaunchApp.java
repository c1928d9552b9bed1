/*
 * Starts the app as the launcher would and prints the visible text of each screen it reaches. A
 * screen that finishes during setup hands over to the activity it started, and that activity is
 * launched next with the same intent. At most three screens are followed.
 */
package id.symerel.tempo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: launches the manifest's launcher intent and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

  @Test public void launch() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // The hop limit stops screens that keep finishing and starting each other from looping
    // forever.
    for (int hop = 0; intent != null && hop < 3; hop++) {
      Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      System.out.println("== " + screen.getSimpleName());
      print(activity.getWindow().getDecorView());
      // Only a finishing screen is followed; one that stays open ends the walk.
      intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
    }
  }

  /**
   * Walks the view tree depth first and prints every non-empty TextView. A view that is not
   * visible is skipped together with all its children.
   */
  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
  }
}
