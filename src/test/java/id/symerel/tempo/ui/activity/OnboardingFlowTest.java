/*
 * Drives the app's first-run flow under Robolectric, screen by screen: a home screen that
 * redirects to the intro, then the splash, the three-step quick start and the permissions screen,
 * and back to home. Each screen is built from the intent the previous one started.
 * waitForNextStarted finds that intent and assertStarted checks it, while the main looper is idled
 * between steps because navigation and saves post back to it. Shared preferences and the
 * repository singleton carry state between screens and across tests in the same JVM, so the first
 * test resets the first-launch and unit preferences before it starts. A second test checks the
 * quick start's back button and that recreating the activity keeps a single gender step.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalriren.core.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.data.TempoRepository;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.onboarding.GenderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    /** Runs the main looper until the activity has started another one (work may end on a background thread). */
    static Intent waitForNextStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 times. Each round advances the paused main looper's clock by 100 ms so
        // delayed posts can fire, then sleeps 20 ms of real time so background threads can post
        // their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent from the queue, so a later call returns
            // the next start rather than this one again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Null means nothing was started within the polling budget; assertStarted turns that into
        // a readable failure.
        return null;
    }

    /**
     * Fails with the expected screen's simple name when nothing was started, then compares the
     * intent's target class by its fully qualified name.
     */
    static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void newInstallGoesThroughOnboardingAndLandsOnHomeWithProfileSaved() throws Exception {
        // a new install: first launch, metric units (prefs may outlive other tests in this JVM)
        AppStateHelper.setFirstLaunch(RuntimeEnvironment.getApplication(), true);
        // Unit value 0 gives the cm and kg inputs that step 2 below fills in.
        UserProfileHelper.setUnitPreference(RuntimeEnvironment.getApplication(), 0);
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With first launch set, HomeActivity finishes itself during setup and starts the intro
        // instead.
        assertTrue(first.isFinishing());
        Intent next = waitForNextStarted(first);
        assertStarted(IntroActivity.class, next);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        intro.findViewById(R.id.intro_start_btn).performClick();
        next = waitForNextStarted(intro);
        assertStarted(QuickStartSplashActivity.class, next);

        QuickStartSplashActivity splash = Robolectric.buildActivity(QuickStartSplashActivity.class, next).setup().get();
        // Advances the looper clock by 6 s so a delayed start posted by the splash can run before
        // polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        next = waitForNextStarted(splash);
        assertStarted(QuickStartActivity.class, next);

        // step 1: gender, step 2: birthday / height / weight (metric by default), step 3: goal
        QuickStartActivity quickStart = Robolectric.buildActivity(QuickStartActivity.class, next).setup().get();
        // Picking a gender moves the flow to step 2; idling commits the fragment change before
        // step 2's views are looked up.
        quickStart.findViewById(R.id.fragment_gender_male_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        quickStart.findViewById(R.id.quick_start_next_btn).performClick();
        // Next with an empty height is rejected: the error text shows and the flow stays on step
        // 2.
        assertEquals(View.VISIBLE, quickStart.findViewById(R.id.height_error_text).getVisibility());
        quickStart.findViewById(R.id.basic_info_birthday_layout).performClick();
        // The birthday picker opens as a dialog; confirming it with its preset date fills the
        // birthday field.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_chooser_set_btn).performClick();
        ((EditText) quickStart.findViewById(R.id.basic_info_height_cm_edit_text)).setText("180");
        ((EditText) quickStart.findViewById(R.id.basic_info_weight_kg_edit_text)).setText("75");
        quickStart.findViewById(R.id.quick_start_next_btn).performClick();
        // Idling commits the step 3 fragment before its goal option is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        quickStart.findViewById(R.id.goal_lose_weight_option_img).performClick();
        // Choosing the lose-weight goal fills in 12000 steps; the same choice is read back from
        // preferences below as goal 1 and target 12000.
        assertEquals("12000", ((TextView) quickStart.findViewById(R.id.goal_fragment_step_number_text)).getText().toString());
        quickStart.findViewById(R.id.quick_start_next_btn).performClick();
        next = waitForNextStarted(quickStart);
        assertStarted(PermissionsActivity.class, next);

        // The repository singleton holds the profile the quick start saved; sex 1 is what the male
        // option in step 1 produces.
        UserProfile profile = TempoRepository.getInstance().getUserProfile();
        assertEquals(1, profile.getSex());
        assertEquals(180f, profile.getHeight(), 0.01f);
        assertEquals(75f, profile.getWeight(), 0.01f);
        assertEquals(1, UserProfileHelper.getFitnessGoal(RuntimeEnvironment.getApplication()));
        assertEquals(12000, UserProfileHelper.getTargetSteps(RuntimeEnvironment.getApplication()));

        // the location request goes to the platform; granting it leads home as a first entry
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        permissions.findViewById(R.id.permissions_allow_button).performClick();
        // The shadow records the platform permission request instead of showing it, so the test
        // grants what was asked and then calls the result callback itself.
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // requested permission.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        next = waitForNextStarted(permissions);
        assertStarted(HomeActivity.class, next);
        // The extra tells home that it is being entered for the first time after onboarding.
        assertTrue(next.getBooleanExtra("extra_first_entry", false));
        assertTrue(permissions.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        // Going through this path clears the first-launch flag, and that cleared flag is what
        // stops the redirect checked below.
        assertFalse(AppStateHelper.isFirstLaunch(home));

        // onboarding is not shown again
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // The empty loop above drains the queue of started activities, so the null check below
        // only sees what this second home instance starts.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second launch with the flag cleared stays open and starts no other screen.
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void prevShowsTheGenderStepsButtonsAndARecreatedScreenHoldsOneGenderStep() throws Exception {
        // The controller is kept so the same activity can be recreated below, as on a
        // configuration change.
        ActivityController<QuickStartActivity> controller = Robolectric.buildActivity(QuickStartActivity.class).setup();
        QuickStartActivity quickStart = controller.get();
        quickStart.findViewById(R.id.fragment_gender_male_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On step 2 the skip button is hidden.
        assertEquals(View.GONE, quickStart.findViewById(R.id.quick_start_info_skip_btn).getVisibility());

        // Prev returns to the gender step, which shows skip and hides prev.
        quickStart.findViewById(R.id.quick_start_prev_btn).performClick();
        assertEquals(View.VISIBLE, quickStart.findViewById(R.id.quick_start_info_skip_btn).getVisibility());
        assertEquals(View.GONE, quickStart.findViewById(R.id.quick_start_prev_btn).getVisibility());

        // after a configuration change there is one gender step, and choosing a gender moves on
        quickStart = controller.recreate().get();
        // Counts GenderFragment instances in the fragment manager, so a fragment restored on
        // recreation plus a newly added one would show up as two.
        int genderSteps = 0;
        for (Object fragment : quickStart.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenderFragment) genderSteps++;
        }
        assertEquals(1, genderSteps);
        quickStart.findViewById(R.id.fragment_gender_male_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Prev becoming visible shows that the gender click moved the recreated screen on to step
        // 2.
        assertEquals(View.VISIBLE, quickStart.findViewById(R.id.quick_start_prev_btn).getVisibility());
    }
}
