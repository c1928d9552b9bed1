/*
 * Exercises the settings screen and each screen its rows open, through clicks on real views under
 * Robolectric. The static helpers waitUntil, texts and findByText are shared with
 * PlacesActivityTest. waitUntil idles the main looper in a loop because loads and saves run off
 * the main thread and post back; texts flattens visible text in view order so it can be compared
 * as one string; findByText locates dialog buttons by their label. State lives in shared
 * preferences, the repository singleton and Firebase Remote Config defaults, so several tests set
 * units or a profile first. Started activities and services are read from Robolectric's queues,
 * and each read removes the entry.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.data.TempoRepository;
import com.zalriren.core.model.UserProfile;
import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.NotificationHelper;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.service.DaemonService;
import id.symerel.tempo.tracking.TrackingSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens its rows open, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The Robolectric application, used as the context for preference reads and as the source of
     * the started-service queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Tries up to 500 rounds of idling plus a 10 ms sleep before failing with an
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    /** The texts the view shows, each followed by '|'. */
    static String texts(View view) {
        // A view that is not visible adds nothing, and neither does its subtree, so hidden rows
        // and labels drop out of the result.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        // Walks depth first in child order. For example, a row with the title "Home" and the
        // subtitle "Jl. Melati 1" yields "Home|Jl. Melati 1|".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Triggers the title bar's right-hand view, which these screens use to enter edit mode or to
     * save.
     */
    private static void clickRight(Activity activity, int titleBarId) {
        ((TitleBar) activity.findViewById(titleBarId)).getRightView().performClick();
    }

    /**
     * Clicks a row and returns the class the resulting intent targets. It returns null when
     * nothing was started or when the intent has no component, as with an implicit link.
     */
    private Class<?> opened(Activity from, int rowId) {
        from.findViewById(rowId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    /**
     * Turns the component name into a Class so it can be compared with activity classes; a name
     * that does not resolve fails the test.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsRowsOpenTheirScreensAndSummariesShowGoalUnitVersion() throws Exception {
        // Each opened call removes its started intent from the queue, so each row's check sees
        // only its own start.
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(GoalActivity.class, opened(settings, R.id.settings_fitness_goal_pref));
        assertEquals(UnitsPrefActivity.class, opened(settings, R.id.settings_units_pref));
        assertEquals(ProfileActivity.class, opened(settings, R.id.settings_profile_pref));
        assertEquals(TrackingSettingActivity.class, opened(settings, R.id.settings_tracking_pref));
        assertEquals(NotificationsSettingActivity.class, opened(settings, R.id.settings_notification));
        assertEquals(PlacesActivity.class, opened(settings, R.id.settings_places_pref));
        assertEquals(BatteryGuideActivity.class, opened(settings, R.id.settings_battery_pref));
        assertEquals(AboutActivity.class, opened(settings, R.id.settings_about_pref));
        settings.findViewById(R.id.settings_rate_pref).performClick();
        // Rate starts an implicit market link built from the package name.
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.settings_feedback_pref).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());

        // Summaries fill in asynchronously, so the about row is polled before the goal and unit
        // summaries are compared with the helpers' labels.
        waitUntil(() -> texts(settings.findViewById(R.id.settings_about_pref)).contains("Version 1.0"));
        assertTrue(texts(settings.findViewById(R.id.settings_fitness_goal_pref))
                .contains(UserProfileHelper.getFitnessGoalLabel(settings)));
        assertTrue(texts(settings.findViewById(R.id.settings_units_pref))
                .contains(UserProfileHelper.getUnitSampleText(settings)));
    }

    @Test
    public void checkForUpdatesOffersTheStoreOnlyForANewerVersionAndClosesTheLoadingDialog() throws Exception {
        // The shipped default latest version code (7) is this build's own.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With the default latest version equal to the build's own, the check ends with an
        // up-to-date toast.
        settings.findViewById(R.id.settings_check_updates_pref).performClick();
        waitUntil(() -> settings.getString(R.string.app_alr_up_to_date).equals(ShadowToast.getTextOfLatestToast()));

        // Raising the default to 8 makes the remote value newer than the build, so the next check
        // offers an update.
        Map<String, Object> config = new HashMap<>();
        config.put("tempo_latest_version_code", 8);
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        settings.findViewById(R.id.settings_check_updates_pref).performClick();
        // The loading dialog is the latest one right after the click; once a different dialog
        // becomes latest, the update dialog has appeared.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog() != loading);

        // The loading dialog has to be closed by the time the update dialog shows.
        assertFalse(loading.isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains(settings.getString(R.string.new_update_available)));
        findByText(update.getWindow().getDecorView(), settings.getString(R.string.string_update)).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly;
     * contentEquals accepts any CharSequence, so styled text matches too. Returns null when no
     * view matches.
     */
    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void profileIsValidatedSavedAndShownAgain() throws Exception {
        // Metric units, so the cm and kg fields are the ones shown.
        UserProfileHelper.setUnitPreference(app, 0);
        TempoRepository.getInstance().saveUserProfile(new UserProfile(1, 160f, 50f, 631152000000L));
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        final DecimalEditText cm = profile.findViewById(R.id.profile_height_cm_edit_text);
        final DecimalEditText kg = profile.findViewById(R.id.profile_weight_kg_edit_text);
        // The profile loads asynchronously; waiting until the cm field is filled keeps the load
        // from overwriting the values typed next.
        waitUntil(() -> cm.getText().length() > 0);

        // Out of range (remote bounds: height 50..300 cm, weight 10..500 kg): errors, nothing saved.
        cm.setText("20");
        kg.setText("0");
        clickRight(profile, R.id.profile_title_bar);
        // 20 cm fails the height check. A weight of 0 gets weight_not_right, while the over-limit
        // weight below gets weight_not_normal.
        assertEquals(profile.getString(R.string.height_not_normal),
                ((TextView) profile.findViewById(R.id.profile_height_error_text)).getText().toString());
        assertEquals(profile.getString(R.string.weight_not_right),
                ((TextView) profile.findViewById(R.id.profile_weight_error_text)).getText().toString());
        // 600 kg is above the weight bound, so it gets the other message.
        kg.setText("600");
        clickRight(profile, R.id.profile_title_bar);
        assertEquals(profile.getString(R.string.weight_not_normal),
                ((TextView) profile.findViewById(R.id.profile_weight_error_text)).getText().toString());
        // None of the rejected saves closes the screen.
        assertFalse(profile.isFinishing());

        cm.setText("172");
        kg.setText("64.5");
        clickRight(profile, R.id.profile_title_bar);
        // Saving is asynchronous: the screen finishing marks success, after which the toast and
        // the repository hold the new values.
        waitUntil(profile::isFinishing);
        assertEquals(profile.getString(R.string.notify_profile_updated), ShadowToast.getTextOfLatestToast());
        UserProfile saved = TempoRepository.getInstance().getUserProfile();
        assertEquals(172f, saved.getHeight(), 0.01f);
        assertEquals(64.5f, saved.getWeight(), 0.01f);

        // A fresh instance reloads from the repository; 172 is shown without a decimal part while
        // 64.5 keeps its decimal.
        final ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        final DecimalEditText cmAgain = again.findViewById(R.id.profile_height_cm_edit_text);
        waitUntil(() -> cmAgain.getText().length() > 0);
        assertEquals("172", cmAgain.getText().toString());
        assertEquals("64.5", ((TextView) again.findViewById(R.id.profile_weight_kg_edit_text)).getText().toString());
    }

    @Test
    public void profileInImperialUnitsShowsAndSavesFeetInchesAndPounds() throws Exception {
        // Preference 1 gives the feet, inches and pounds fields read below.
        UserProfileHelper.setUnitPreference(app, 1);
        // Changes only the height and weight of the stored profile and saves it back.
        UserProfile stored = TempoRepository.getInstance().getUserProfile();
        stored.setHeight(177.8f);
        stored.setWeight(70f);
        TempoRepository.getInstance().saveUserProfile(stored);

        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        final TextView ft = profile.findViewById(R.id.profile_height_ft_edit_text);
        waitUntil(() -> ft.getText().length() > 0);
        // 177.8 cm is 70 in (177.8 / 2.54), shown as 5 ft 10 in; 70 kg times about 2.20462 is
        // 154.3234, shown as 154.32 lbs.
        assertEquals("5", ft.getText().toString());
        assertEquals("10", ((TextView) profile.findViewById(R.id.profile_height_inch_edit_text)).getText().toString());
        assertEquals("154.32", ((TextView) profile.findViewById(R.id.profile_weight_lbs_edit_text)).getText().toString());

        // Saving without edits converts the shown values back; the wider weight delta allows for
        // the pounds having been rounded to two decimals.
        clickRight(profile, R.id.profile_title_bar);
        waitUntil(profile::isFinishing);
        UserProfile saved = TempoRepository.getInstance().getUserProfile();
        assertEquals(177.8f, saved.getHeight(), 0.01f);
        assertEquals(70f, saved.getWeight(), 0.05f);
    }

    @Test
    public void goalIsEditedAndSaved() throws Exception {
        final GoalActivity goal = Robolectric.buildActivity(GoalActivity.class).setup().get();
        // Waits until the stored goal is shown before entering edit mode.
        waitUntil(() -> ((TextView) goal.findViewById(R.id.goal_step_number_text)).getText().length() > 0);
        // The first right-hand action switches to edit mode; the second, after lose weight is
        // chosen, saves.
        clickRight(goal, R.id.goal_title_bar);
        assertEquals(View.VISIBLE, goal.findViewById(R.id.activity_goal_edit_mode_layout).getVisibility());

        goal.findViewById(R.id.goal_lose_weight_option_img).performClick();
        assertEquals("12000", ((TextView) goal.findViewById(R.id.goal_step_number_text_edit)).getText().toString());
        clickRight(goal, R.id.goal_title_bar);
        waitUntil(goal::isFinishing);
        // Goal 1 with 12000 steps is the same pair the onboarding lose-weight choice produces.
        assertEquals(1, UserProfileHelper.getFitnessGoal(app));
        assertEquals(12000, UserProfileHelper.getTargetSteps(app));
    }

    @Test
    public void unitsChoiceIsSaved() throws Exception {
        UnitsPrefActivity units = Robolectric.buildActivity(UnitsPrefActivity.class).setup().get();
        // Choosing imperial only changes the screen; the value is stored when the title bar action
        // is clicked.
        units.findViewById(R.id.units_pref_imperial_layout).performClick();
        clickRight(units, R.id.units_pref_title_bar);
        waitUntil(units::isFinishing);
        assertEquals(1, UserProfileHelper.getUnitPreference(app));
        assertEquals(units.getString(R.string.notify_units_pref_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackingToggleStopsAndStartsTheDaemonAndStyleRestartsIt() throws Exception {
        final TrackingSettingActivity tracking = Robolectric.buildActivity(TrackingSettingActivity.class).setup().get();
        // Lets posts made during startup run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View toggle = tracking.findViewById(R.id.activity_tracking_setting_preference);
        waitUntil(() -> texts(tracking.findViewById(R.id.activity_tracking_notification_style))
                .contains(tracking.getString(R.string.steps_count)));

        // The started-service queue belongs to the whole application, so starts made while this
        // screen opened would otherwise be read as the toggle's command.
        while (shadowOf(app).getNextStartedService() != null) { /* drop starts made before the clicks */ }

        toggle.performClick(); // on by default -> off
        // Each toggle sends DaemonService one command intent, whose action names stop or start.
        assertEquals("tempo.tracker.stop", nextDaemonCommand());
        // The preference write can lag behind the command, so it is polled.
        waitUntil(() -> !TrackingSettings.isTrackingEnabled(app));

        toggle.performClick(); // back on
        assertEquals("tempo.tracker.start", nextDaemonCommand());
        waitUntil(() -> TrackingSettings.isTrackingEnabled(app));

        // Picking list item 1 in the style dialog stores style 4 and sends a fresh start command.
        tracking.findViewById(R.id.activity_tracking_notification_style).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, TrackingSettings.getNotificationStyle(app));
        assertEquals("tempo.tracker.start", nextDaemonCommand());
    }

    /**
     * Removes the next started service from the queue, checks that it targets DaemonService and
     * returns its action.
     */
    private String nextDaemonCommand() {
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), command.getComponent().getClassName());
        return command.getAction();
    }

    @Test
    public void notificationTogglesAreSaved() throws Exception {
        // Starting values are read first so the test holds whatever earlier tests left behind;
        // each click must flip its own flag.
        final boolean am = NotificationHelper.isAmNotificationEnabled(app);
        final boolean pm = NotificationHelper.isPmNotificationEnabled(app);
        NotificationsSettingActivity notif = Robolectric.buildActivity(NotificationsSettingActivity.class).setup().get();
        final id.symerel.pub.ui.customview.Switch amSwitch = notif.findViewById(R.id.daily_motivation_switch);
        waitUntil(() -> amSwitch.isChecked() == am);
        // Non-zero widths show that the switches were laid out.
        assertTrue(amSwitch.getWidth() > 0);
        assertTrue(notif.findViewById(R.id.daily_summary_switch).getWidth() > 0);

        // Clicking the row, not the switch itself, flips the morning setting.
        notif.findViewById(R.id.notif_setting_motivation).performClick();
        waitUntil(() -> NotificationHelper.isAmNotificationEnabled(app) == !am);
        notif.findViewById(R.id.notif_setting_summary).performClick();
        waitUntil(() -> NotificationHelper.isPmNotificationEnabled(app) == !pm);
    }

    @Test
    public void aboutLinksOpenThePrivacyUrl() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView agree = about.findViewById(R.id.about_page_agree_text);
        // The agreement text carries two clickable spans, and each must start a view intent for
        // the same privacy page.
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(agree);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://app-hosting.example/privacy-policy.html", view.getDataString());
        }
    }

    @Test
    public void batteryGuideShowsTheAssetPageAndOpensTheMakersScreen() {
        BatteryGuideActivity guide = Robolectric.buildActivity(BatteryGuideActivity.class).setup().get();
        WebView page = guide.findViewById(R.id.battery_guide_web_view);
        // The guide loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/tempo_support.html", shadowOf(page).getLastLoadedUrl());

        guide.findViewById(R.id.battery_guide_action_button).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        // The action button opens the platform's battery optimization settings.
        assertEquals(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, next.getAction());
    }
}
