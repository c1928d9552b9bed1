/*
 * Robolectric tests of the History, Timeline, Timeline detail and Maps screens, all run against
 * one stored day. storeDay writes that day's step slots, places, segments, walk activity and
 * locations into the shared repository once. Each test launches a screen and waits for its
 * asynchronous load with waitFor, which also advances the main looper. It then drives pickers,
 * rows and buttons, and checks either the views or the intents the screen starts. startedBy
 * captures the intent a static start() helper sends, so that intent can build the next activity,
 * and clearing getNextStartedActivity before a tap makes the next read return the intent from that
 * tap.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.zalriren.core.model.ActivityGroup;
import com.zalriren.core.model.Place;
import com.zalriren.core.model.PlaceType;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.StepSlot;
import com.zalriren.core.model.TLocation;
import com.zalriren.core.model.TempoActivityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import app.data.TempoRepository;
import id.symerel.pub.dialog.DateChooserDialog;
import id.symerel.pub.dialog.NumberPickerDialog;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.share.ShareActivity;

import static id.symerel.tempo.ui.activity.OnboardingFlowTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, timeline, timeline detail and maps, on a stored day (5 March 2024): 5000 steps,
 * home 07:00-09:00, a 40 min walk, the office 09:40-17:00.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /**
     * These place ids link the place segments to their places, and OFFICE is also the start id
     * passed to Maps.
     */
    private static final long HOME = 601, OFFICE = 602;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Local midnight of 5 March 2024 in milliseconds, using the default time zone.
     */
    private final long dayMs = new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis();

    private long at(int hour, int minute) {
        // Returns epoch seconds for a time on the stored day; for example, at(9, 40) is dayMs /
        // 1000 + 32400 + 2400.
        return dayMs / 1000 + hour * 3600 + minute * 60;
    }

    private void storeDay() {
        TempoRepository repo = TempoRepository.getInstance();
        // The repository outlives a single test, so an existing HOME place means the day is
        // already stored, and saving again would duplicate rows.
        if (repo.getPlaceById(HOME) != null) {
            return;
        }
        // Two slots under the same third value, at 100 and 5100, give the day's 5000 steps that
        // the chart and the header expect (5100 - 100).
        repo.saveStepSlot(new StepSlot(at(8, 0), 100, 42));
        repo.saveStepSlot(new StepSlot(at(20, 0), 5100, 42));
        repo.savePlace(new Place(HOME, -6.2000, 106.8000, "Home", "Jl. Melati 1", PlaceType.home));
        repo.savePlace(new Place(OFFICE, -6.2300, 106.8300, "Office", "Jl. Sudirman 2", PlaceType.work));
        // Three segments, home, move and office, give the 3 timeline rows, the 3 detail pages, and
        // the 2 places counted on the chart and the map.
        repo.saveSegment(new Segment(SegmentType.place, at(7, 0), at(9, 0), HOME, 0));
        repo.saveSegment(new Segment(SegmentType.move, at(9, 0), at(9, 40), -1, 0));
        repo.saveSegment(new Segment(SegmentType.place, at(9, 40), at(17, 0), OFFICE, 0));
        // The detail test expects this record to show as 4000 steps, 3.2 km, 150 calories and 4.8
        // km/h on the walk's page.
        repo.saveActivity(new TempoActivityModel(at(9, 0), at(9, 40), "walk", ActivityGroup.walking,
                2400, 3200, 150.7, 4000, at(9, 40), 4.8));
        // Two fixes lie on the walk, just off home at 09:01 and just off the office at 09:39.
        repo.saveLocation(new TLocation(at(9, 1), -6.2001, 106.8001, 1f, 0, 10f));
        repo.saveLocation(new TLocation(at(9, 39), -6.2299, 106.8299, 1f, 0, 10f));
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward, so delayed messages and animations due within
        // that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows up to 150 rounds of a 20 ms real sleep plus 50 ms of looper time, so both
        // background threads and delayed UI posts can finish.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue("condition not met", condition.call());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void clickRight(Activity a, int titleBarId) {
        ((TitleBar) a.findViewById(titleBarId)).getRightView().performClick();
    }

    private Intent startedBy(Runnable launch) {
        launch.run();
        // Runs the launcher and returns the intent the application recorded, which the caller then
        // uses to build the activity.
        return shadowOf(app).getNextStartedActivity();
    }

    /** History: the month chooser (day column hidden) loads March 2024; tapping the 5th shows that day. */
    @Test
    public void historyShowsChosenMonthAsBarsAndTappedDayTotals() throws Exception {
        storeDay();
        final HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final BarChart chart = history.findViewById(R.id.history_bar_chart);
        // The chart loads asynchronously, so the month dialog is opened only once data is present.
        waitFor(() -> chart.getData() != null);

        history.findViewById(R.id.history_month_text).performClick();
        DateChooserDialog dialog = (DateChooserDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.date_chooser_picker);
        // The day spinner is looked up by its framework id name in the android package. The month
        // chooser is expected to hide it, leaving month and year.
        View dayColumn = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        assertEquals(View.GONE, dayColumn.getVisibility());
        // Day 20 is arbitrary, since only the month and year reach the history label.
        picker.updateDate(2024, Calendar.MARCH, 20);
        dialog.findViewById(R.id.date_chooser_set_btn).performClick();
        final String march = DateHelper.formatMonthYear(Calendar.MARCH, 2024);
        waitFor(() -> march.equals(text(history, R.id.history_month_text)));

        BarDataSet bars = chart.getData().getDataSetByIndex(0);
        // One entry per day of March, 31, with x equal to the day of the month.
        assertEquals(31, bars.getEntryCount());
        // The bar at x = 5 is 5 March and holds 5100 - 100 from the stored slots.
        assertEquals(5000f, bars.getEntryForXValue(5).getY(), 0f);
        // Before a bar is tapped, the day's totals show "0".
        assertEquals("0", text(history, R.id.history_steps_text));

        // Highlighting x = 5 in dataset 0 acts as a tap on that bar, and the totals update at once
        // without idling.
        chart.highlightValue(5, 0);
        assertEquals("5000", text(history, R.id.history_steps_text));
        // The stored day visits two places, Home and Office.
        assertEquals("2", text(history, R.id.history_places_cnt_text));
        // The expected text is built from the repository's total in metres, divided by 1000 and
        // formatted as kilometres, so it does not depend on the distance formula.
        double metres = TempoRepository.getInstance().getStoryLine(dayMs).getTotalDistance();
        assertEquals(SpanFormatter.formatKilometers(history, (float) (metres / 1000d)).toString(),
                text(history, R.id.history_distance_text));
    }

    /** History: share and "view activities" open Share and Timeline for the selected day. */
    @Test
    public void historyOpensShareAndTimelineForSelectedDay() throws Exception {
        storeDay();
        final HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final BarChart chart = history.findViewById(R.id.history_bar_chart);
        waitFor(() -> chart.getData() != null);
        history.findViewById(R.id.history_month_text).performClick();
        DateChooserDialog dialog = (DateChooserDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_chooser_picker)).updateDate(2024, Calendar.MARCH, 1);
        dialog.findViewById(R.id.date_chooser_set_btn).performClick();
        // Starting from 1 March, the test waits until the 5th's bar holds its 5000 steps before
        // selecting it.
        waitFor(() -> chart.getData().getDataSetByIndex(0).getEntryForXValue(5).getY() == 5000f);
        chart.highlightValue(5, 0);
        // Any activity started earlier is cleared, so the next read returns the share intent.
        shadowOf(history).getNextStartedActivity();

        clickRight(history, R.id.history_title_bar);
        Intent share = shadowOf(history).getNextStartedActivity();
        assertStarted(ShareActivity.class, share);
        assertEquals(dayMs, share.getLongExtra("extra_date", 0));
        // History opens Share with extra_from_intent 2, while the share test itself uses 1.
        assertEquals(2, share.getIntExtra("extra_from_intent", 0));

        history.findViewById(R.id.history_view_activities_btn).performClick();
        Intent timeline = shadowOf(history).getNextStartedActivity();
        assertStarted(TimelineActivity.class, timeline);
        assertEquals(dayMs, timeline.getLongExtra("extra_date", 0));
        // The timeline receives the day's 3 segments as a parcelable list extra.
        assertEquals(3, timeline.getParcelableArrayListExtra("extra_segments").size());
    }

    /** History: the chart guide fades in once, and not on the next visit. */
    @Test
    public void chartGuideShowsOnlyOnce() throws Exception {
        // No day is stored here, so the guide depends only on the chart_guide_shown preference.
        final HistoryActivity first = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> first.findViewById(R.id.history_chart_guide_view).getVisibility() == View.VISIBLE);
        // Showing the guide is expected to set chart_guide_shown to 1, which is the flag that
        // blocks the next visit.
        waitFor(() -> PrefsRegistry.getCommonPref().getInt(app, "chart_guide_shown", -1) == 1);
        first.findViewById(R.id.history_chart_guide_close_btn).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.history_chart_guide_view).getVisibility());

        HistoryActivity second = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final BarChart chart = second.findViewById(R.id.history_bar_chart);
        waitFor(() -> chart.getData() != null);
        // Three seconds of looper time give any delayed fade-in the chance to run before the guide
        // is asserted hidden.
        idle(3000);
        assertEquals(View.GONE, second.findViewById(R.id.history_chart_guide_view).getVisibility());
    }

    private TimelineActivity openTimeline(final long day) throws Exception {
        // The day's segments are copied into an ArrayList for the intent extra. waitFor then
        // expects one row per segment, so an empty day returns at once with 0 rows.
        final ArrayList<Segment> segments = new ArrayList<>(TempoRepository.getInstance().getStoryLine(day).getSegments());
        Intent intent = startedBy(() -> TimelineActivity.start(app, day, segments));
        final TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) timeline.findViewById(R.id.activities_rv)).getChildCount() == segments.size());
        return timeline;
    }

    /** Timeline: another day picked on the date row loads its rows with the walk; a row opens its detail. */
    @Test
    public void timelinePicksDayShowsRowsAndOpensDetailAndMap() throws Exception {
        storeDay();
        // The day before holds nothing, so the timeline opens empty.
        final TimelineActivity timeline = openTimeline(dayMs - 86400000L);
        final RecyclerView rows = timeline.findViewById(R.id.activities_rv);
        assertEquals(0, rows.getChildCount());

        timeline.findViewById(R.id.activities_date_layout).performClick();
        NumberPickerDialog dialog = (NumberPickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(5);
        dialog.findViewById(R.id.number_picker_set_btn).performClick();
        waitFor(() -> rows.getChildCount() == 3);
        // Row 0 is the home place and row 1 is the walk, in the order of the stored segments.
        assertEquals(app.getString(R.string.string_place), text(rows.getChildAt(0), R.id.activity_item_type_text));
        assertEquals(app.getString(R.string.string_walking), text(rows.getChildAt(1), R.id.activity_item_type_text));

        // Any activity started earlier is cleared, so the next read returns the detail intent.
        shadowOf(timeline).getNextStartedActivity();
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(timeline).getNextStartedActivity();
        assertStarted(TimelineDetailActivity.class, detail);
        // The detail receives the tapped position and every row of the day, so it can page among
        // all 3.
        assertEquals(1, detail.getIntExtra("clicked_pos", -1));
        assertEquals(3, detail.getParcelableArrayListExtra("extra_data").size());

        clickRight(timeline, R.id.activities_title_bar);
        Intent maps = shadowOf(timeline).getNextStartedActivity();
        assertStarted(MapsActivity.class, maps);
        // The map is opened for the selected day, which is the 5th after the picker change. Its
        // timestamp may be any time that day, so only its start of day is compared.
        assertEquals(dayMs, DateHelper.getStartOfDay(maps.getLongExtra("extra_timestamp", 0)));
    }

    /** Timeline detail: the walk's page shows start/end places and its figures; the arrow moves to the office. */
    @Test
    public void timelineDetailPagesThroughEntriesAndOpensMapForPlace() throws Exception {
        storeDay();
        TimelineActivity timeline = openTimeline(dayMs);
        RecyclerView rows = timeline.findViewById(R.id.activities_rv);
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        // The detail is built from the intent the row tap produced, so it opens on the walk at
        // position 1.
        TimelineDetailActivity detail = Robolectric.buildActivity(TimelineDetailActivity.class, intent).setup().get();

        assertEquals(3, ((ViewPager) detail.findViewById(R.id.detail_activity_view_pager)).getAdapter().getCount());
        assertEquals("Home", text(detail, R.id.detail_move_start_name));
        assertEquals("Office", text(detail, R.id.detail_move_end_name));
        assertEquals("4000", text(detail, R.id.detail_activity_steps_text));
        assertEquals(SpanFormatter.formatCalories(detail, 150).toString(), text(detail, R.id.detail_activity_cals_text));
        assertEquals(SpanFormatter.formatKilometers(detail, 3.2f).toString(), text(detail, R.id.detail_activity_distance_text));
        assertEquals(SpanFormatter.formatKilometersPerHour(detail, 4.8).toString(), text(detail, R.id.detail_activity_speed_text));
        View rightAction = ((TitleBar) detail.findViewById(R.id.detail_activity_title_bar)).getRightView();
        // The map action is kept invisible on the walk's page and becomes visible on a place page.
        assertEquals(View.INVISIBLE, rightAction.getVisibility());

        detail.findViewById(R.id.detail_activity_arrow_right).performClick();
        // One second of looper time lets the pager settle on the next page before its views are
        // read.
        idle(1000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_place_layout).getVisibility());
        assertEquals("Office", text(detail, R.id.detail_place_name));
        assertEquals("Jl. Sudirman 2", text(detail, R.id.detail_place_address));
        // The office page is the last of the 3, so the right arrow is hidden there.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_activity_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, rightAction.getVisibility());

        rightAction.performClick();
        Intent maps = shadowOf(detail).getNextStartedActivity();
        assertStarted(MapsActivity.class, maps);
        // The map is opened on the place of the current page, the office's id 602.
        assertEquals(OFFICE, maps.getLongExtra("extra_start_id", -1));
    }

    /** Maps: the day's places as markers, the start place focused, left/right wrap through them. */
    @Test
    public void mapsShowsDayPlacesFocusesStartPlaceAndWraps() throws Exception {
        storeDay();
        // Noon of the stored day with OFFICE as the start place; any time that day selects the
        // same places.
        Intent intent = startedBy(() -> MapsActivity.start(app, dayMs + 12 * 3600000L, OFFICE));
        final MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        final AirMapView map = maps.findViewById(R.id.maps_activity_map);
        // An info-window marker appears only once the start place is focused, so that is the sign
        // the map is ready.
        waitFor(() -> map.getInfoWindowMarker() != null);

        assertEquals(2, map.getMarkers().size());
        // Markers follow the day's order, so Home comes first.
        AirMapMarker home = map.getMarkers().get(0);
        assertEquals("Home", home.getTitle());
        assertEquals("Jl. Melati 1", home.getSnippet());
        assertEquals("Office", map.getInfoWindowMarker().getTitle());
        // The focused office is the 2nd of 2, and the number shown counts from 1.
        assertEquals("2", text(maps, R.id.maps_current_place_number));
        assertEquals(app.getResources().getQuantityString(R.plurals.x_places, 2, 2), text(maps, R.id.maps_activity_total_places_text));
        // The map is centred on the office's latitude, -6.23, at zoom 14.
        assertEquals(-6.23, map.getCenter().latitude, 1e-9);
        assertEquals(14, map.getZoom());

        maps.findViewById(R.id.maps_right_btn).performClick();
        // Going right from the last place wraps to the first (Home); going left from the first
        // wraps back to the Office.
        assertEquals("1", text(maps, R.id.maps_current_place_number));
        assertEquals("Home", map.getInfoWindowMarker().getTitle());
        maps.findViewById(R.id.maps_left_btn).performClick();
        assertEquals("Office", map.getInfoWindowMarker().getTitle());
    }
}
