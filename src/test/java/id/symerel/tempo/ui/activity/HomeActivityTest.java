/*
 * Robolectric tests of the home dashboard. setUp resets the preferences the card rules read,
 * because they can carry over between tests. openHome launches HomeActivity with
 * extra_first_entry, waits until the adapter holds cards, and then runs 3 s of looper time. The
 * tests check the header's step count from the repository and from step events, and the settings
 * button and back-to-exit. They also check the battery dialog raised through uiHandler and the
 * card list's makeup under the first-entry, motivation, calculator, goal and recap settings. The
 * last test binds a summary card straight from MainCardFactory, without the activity.
 */
package id.symerel.tempo.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.StepSlot;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import id.symerel.pub.config.ConfigDefaults;
import java.util.List;

import app.data.TempoRepository;
import app.location.ActivityTarget;
import id.symerel.pub.dialog.WebViewDialog;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.util.DateUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.BaseViewHolder;
import id.symerel.tempo.dashboard.cards.factory.MainCardFactory;
import id.symerel.tempo.dashboard.cards.items.SummaryCardModel;
import id.symerel.tempo.dashboard.cards.items.CongratsCardModel;
import id.symerel.tempo.dashboard.cards.items.ExpandableCardModel;
import id.symerel.tempo.dashboard.cards.items.GoalCardModel;
import id.symerel.tempo.dashboard.cards.items.HeaderCardModel;
import id.symerel.tempo.dashboard.cards.items.MotivationCardModel;
import id.symerel.tempo.dashboard.cards.items.TipsCardModel;
import id.symerel.tempo.dashboard.cards.items.WelcomeCardModel;
import id.symerel.tempo.dialog.BatteryPermissionDialog;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.RatingHelper;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.ui.weight.WeightSetupActivity;

import static id.symerel.tempo.ui.activity.OnboardingFlowTest.assertStarted;
import static id.symerel.tempo.ui.activity.OnboardingFlowTest.waitForNextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // prefs may outlive other tests in this JVM: start from the states these rules read
        AppStateHelper.setFirstLaunch(app, false);
        // With key_first_calculator at -1, the weight card is expected to be absent until
        // setFirstCalculatorDone runs in that test.
        PrefsRegistry.getCommonPref().putInt(app, "key_first_calculator", -1);
        RatingHelper.setEverRated(app, false);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens Home as the launcher (or after onboarding) and waits until the card list reached the adapter. */
    private HomeActivity openHome(boolean firstEntry) throws InterruptedException {
        Intent intent = new Intent(app, HomeActivity.class).putExtra("extra_first_entry", firstEntry);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Allows up to 100 rounds of 20 ms real sleep plus 50 ms of looper time, waiting for the
        // first cards to reach the adapter.
        for (int i = 0; i < 100 && home.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle(50);
        }
        // Three more seconds of looper time let delayed work on the main thread finish before the
        // cards or views are read.
        idle(3000);
        return home;
    }

    private static List<Class<?>> cardTypes(HomeActivity home) {
        List<Class<?>> types = new ArrayList<>();
        for (ExpandableItem item : home.adapter.getItems()) {
            types.add(item.getClass());
        }
        return types;
    }

    private static ExpandableCardModel cardTitled(HomeActivity home, String title) {
        for (ExpandableItem item : home.adapter.getItems()) {
            // String.valueOf makes a null title compare as "null" rather than throw.
            if (item instanceof ExpandableCardModel && title.equals(String.valueOf(((ExpandableCardModel) item).title))) {
                return (ExpandableCardModel) item;
            }
        }
        return null;
    }

    /** Adds 1234 steps counted today (two slots of their own boot) and returns the repository's total. */
    private static int storeStepsToday() {
        // StepSlot times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // nanoTime gives this call's slots a value of their own, so they are not merged with slots
        // saved elsewhere under another value.
        long boot = System.nanoTime();
        TempoRepository repo = TempoRepository.getInstance();
        // The first slot sits one minute back but never before midnight, so both slots fall in
        // today even just after 00:00. That gives 1334 - 100 = 1234 steps.
        repo.saveStepSlot(new StepSlot(Math.max(DateUtils.startOfDay(now), now - 60), 100, boot));
        repo.saveStepSlot(new StepSlot(now, 1334, boot));
        // The total includes any steps other tests stored today, which is why the callers only
        // require it to be at least 1234.
        return repo.getStoryLine(System.currentTimeMillis()).getTotalSteps();
    }

    private static String stepsText(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.home_today_total_steps_text)).getText().toString();
    }

    @Test
    public void headerShowsTodaysStepsFromTheDatabaseAndFollowsStepEvents() throws Exception {
        int today = storeStepsToday();
        assertTrue(today >= 1234);

        HomeActivity home = openHome(false);
        assertEquals(String.valueOf(today), stepsText(home));

        // The event carries a total 50 above the stored one, and the header is expected to show
        // that figure.
        EventBus.getDefault().post(new ActivityTarget(today + 50));
        for (int i = 0; i < 100 && !stepsText(home).equals(String.valueOf(today + 50)); i++) {
            Thread.sleep(20);
            idle(500);
        }
        assertEquals(String.valueOf(today + 50), stepsText(home));
    }

    @Test
    public void headerSettingsButtonOpensSettings() throws Exception {
        HomeActivity home = openHome(false);
        // Any activity started earlier is cleared, so the next start read is the one from the
        // settings button.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.home_settings_btn).performClick();
        assertStarted(SettingsActivity.class, waitForNextStarted(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = openHome(false);
        home.onBackPressed();
        // A first back press only arms the exit.
        assertFalse(home.isFinishing());
        idle(2500);
        home.onBackPressed();
        // After 2.5 s the first press has expired, so this press arms the exit again instead of
        // leaving.
        assertFalse(home.isFinishing());
        idle(500);
        home.onBackPressed();
        // 0.5 s after the previous press is inside the two-second window, so the activity
        // finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void autoStartGuideDialogOpensTheHelpPage() throws Exception {
        HomeActivity home = openHome(false);
        // Sending message what = 4 with arg1 = 1 straight to uiHandler is what brings up the
        // battery dialog in this test.
        home.uiHandler.obtainMessage(4, 1, 0).sendToTarget();
        idle(10);
        BatteryPermissionDialog dialog = (BatteryPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.battery_dialog_help_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
    }

    @Test
    public void firstEntryShowsWelcomeAndMotivationInsteadOfGoal() throws Exception {
        HomeActivity home = openHome(true);
        List<Class<?>> types = cardTypes(home);
        // The header card always leads the list, and the other cards are checked only for
        // presence.
        assertEquals(HeaderCardModel.class, types.get(0));
        assertTrue(types.contains(WelcomeCardModel.class));
        assertTrue(types.contains(MotivationCardModel.class));
        assertFalse(types.contains(GoalCardModel.class));
        assertTrue(types.contains(TipsCardModel.class));
    }

    @Test
    public void laterEntryOffMotivationDayShowsGoalCard() throws Exception {
        // Start of yesterday in seconds; a motivation timestamp from before today is expected to
        // give the goal card instead of motivation.
        long yesterday = DateUtils.startOfDay(System.currentTimeMillis() / 1000) - 86400;
        PrefsRegistry.getCommonPref().putLong(app, "motivation_timestamp", yesterday);
        List<Class<?>> types = cardTypes(openHome(false));
        assertTrue(types.contains(GoalCardModel.class));
        assertFalse(types.contains(WelcomeCardModel.class));
        assertFalse(types.contains(MotivationCardModel.class));
    }

    @Test
    public void weightCardOnlyAfterFirstCalculatorAndOpensWeightSetup() throws Exception {
        String title = app.getString(R.string.know_your_ideal_weight);
        // Before the first calculator run, no card carries the ideal-weight title.
        assertEquals(null, cardTitled(openHome(false), title));

        AppStateHelper.setFirstCalculatorDone(app);
        HomeActivity home = openHome(false);
        ExpandableCardModel weightCard = cardTitled(home, title);
        assertNotNull(weightCard);
        shadowOf(home).getNextStartedActivity();
        // The card's listener is called directly with any view, since the test checks only the
        // activity it starts.
        weightCard.clickListener.onClick(home.findViewById(R.id.home_recycler_view));
        assertStarted(WeightSetupActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void ratingCardOnlyOnceTodaysStepsReachTheGoal() throws Exception {
        int today = storeStepsToday();
        // A target far above today's count keeps the congratulations card away.
        UserProfileHelper.setTargetSteps(app, today + 100000);
        assertFalse(cardTypes(openHome(false)).contains(CongratsCardModel.class));

        UserProfileHelper.setTargetSteps(app, today);
        // A target exactly equal to today's count already shows the card, so reaching the goal
        // counts as meeting it.
        assertTrue(cardTypes(openHome(false)).contains(CongratsCardModel.class));
    }

    @Test
    public void activityRecapCardInActiveHoursOpensTodaysTimeline() throws Exception {
        // recap cards show only from recap_start_time to recap_end_time: a range of zero length is the whole day
        java.lang.reflect.Method defaults = ConfigDefaults.class.getDeclaredMethod("getDefaults");
        // getDefaults is read by reflection and copied, so every other default stays in place and
        // only recap_start_time changes.
        defaults.setAccessible(true);
        Map<String, Object> config = new HashMap<>((Map<String, Object>) defaults.invoke(null));
        config.put("recap_start_time", 0);
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        // today's timeline spans the whole day, so a segment early in today shows at any hour
        long today = DateUtils.startOfDay(System.currentTimeMillis() / 1000);
        // A move segment from 10 to 30 minutes after midnight gives today's timeline at least one
        // segment, so the recap card and its intent are not empty.
        TempoRepository.getInstance().saveSegment(new Segment(SegmentType.move, today + 600, today + 1800, -1, today + 1800));

        HomeActivity home = openHome(false);
        ExpandableCardModel recap = cardTitled(home, app.getString(R.string.activity_recap_title));
        assertNotNull(recap);
        // Any activity started earlier is cleared, so the next read returns the timeline intent.
        shadowOf(home).getNextStartedActivity();
        recap.clickListener.onClick(home.findViewById(R.id.home_recycler_view));
        Intent timeline = shadowOf(home).getNextStartedActivity();
        assertStarted(TimelineActivity.class, timeline);
        assertFalse(timeline.getParcelableArrayListExtra("extra_segments").isEmpty());
    }

    @Test
    public void weekSummaryWithoutActivitiesIgnoresADayTap() {
        // View type 4 from the factory is bound with an empty SummaryCardModel here, with no
        // activity involved.
        BaseViewHolder summary = new MainCardFactory().createCard(app, new FrameLayout(app), 4);
        summary.bind(new SummaryCardModel());
        summary.itemView.findViewById(R.id.summary_mon_progress).performClick();
        // With no activities in the model, tapping Monday leaves the info panel hidden.
        assertEquals(View.GONE, summary.itemView.findViewById(R.id.summary_info_layout).getVisibility());
    }
}
