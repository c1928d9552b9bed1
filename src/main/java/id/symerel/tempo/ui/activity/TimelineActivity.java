/*
 * Shows one day's timeline as a list of rows. The day and its segments arrive as intent extras set
 * by start. Tapping the date opens a day picker for the same month, and the new day's segments are
 * reloaded from TempoRepository's story line. loadSegments turns segments into TimelineModel rows
 * on a background task. On the UI thread it swaps those rows into the adapter together with a
 * parallel list of TimelineEntry objects, which itemClickListener passes to TimelineDetailActivity
 * along with the clicked position. The calendar field holds the day on screen and is read by the
 * click handlers.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.TempoActivityModel;

import app.data.TempoRepository;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.dialog.NumberPickerDialog;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.dashboard.cards.items.TimelineModel;
import id.symerel.tempo.format.ActivityLabels;
import id.symerel.tempo.history.adapter.TimelineAdapter;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.timeline.model.TimelineEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class TimelineActivity extends BaseActivity implements View.OnClickListener {
    private TimelineAdapter adapter;
    /**
     * Built in the same order as the adapter's rows, one entry per row, so a clicked position is
     * also an index into this list.
     */
    private ArrayList<TimelineEntry> segmentItems;
    private TextView dateText;
    /**
     * Set only in readIntent from the "extra_date" extra; the picker then changes its day of month
     * in place.
     */
    private Calendar calendar;

    private CardActionListener itemClickListener = new CardActionListener() {
        @Override
        public void onItemClick(int position, ExpandableItem model) {
            if (model instanceof TimelineModel) {
                Bundle data = new Bundle();
                // The detail screen receives the day, the clicked index and the full entry list,
                // so it can show the entry at that index among its neighbours.
                data.putLong("selected_date", calendar.getTimeInMillis());
                data.putInt("clicked_pos", position);
                data.putParcelableArrayList("extra_data", segmentItems);
                ActivityUtils.startActivityWithExtras(TimelineActivity.this,
                        TimelineDetailActivity.class, data);
            }
        }

    };

    private void readIntent() {
        Intent i = getIntent();
        // With no intent or no extras, the date and list stay empty and calendar stays unset.
        if (i == null) {
            return;
        }

        Bundle b = i.getExtras();
        if (b == null) {
            return;
        }

        // Bundle.getLong returns 0 when the key is absent.
        long time = b.getLong("extra_date");
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        ArrayList<Segment> list = b.getParcelableArrayList("extra_segments");
        showDate(time);
        loadSegments(list);
    }

    private void initViews() {
        ((TitleBar) findViewById(R.id.activities_title_bar)).setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                MapsActivity.start(TimelineActivity.this, calendar.getTimeInMillis(), -1);
            }
        });

        adapter = new TimelineAdapter(this);
        RecyclerView rv = findViewById(R.id.activities_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        dateText = findViewById(R.id.activities_date_text);

        findViewById(R.id.activities_date_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activities_date_layout) {
            // Captured before the picker opens, so the listener can tell whether the chosen day
            // actually differs.
            final long currentTime = calendar.getTimeInMillis();
            String month = DateHelper.getFullMonthName(currentTime);
            // The picker receives the last day of the shown month, for example 30 for April, so
            // only days of that month can be chosen.
            int max = DateHelper.getMaxDayOfMonth(currentTime);
            NumberPickerDialog dialog = new NumberPickerDialog(this, String
                    .format(Locale.US, getString(R.string.timeline_change_day_text), month),
                    getString(R.string.timeline_change_month_info), max, 1);
            dialog.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setListener(new NumberPickerDialog.OnNumberSetListener() {
                @Override
                public void onNumberSet(int number) {
                    // The calendar is changed before the comparison, so it now points at the
                    // chosen day even if nothing is reloaded.
                    calendar.set(Calendar.DAY_OF_MONTH, number);
                    long time = DateHelper.getStartOfDay(calendar.getTimeInMillis());
                    // Rows reload only when the chosen day's start-of-day differs from the time
                    // captured before the dialog opened.
                    if (time != currentTime) {
                        showDate(time);
                        // The story line attaches each segment's activities, so move rows show.
                        List<Segment> segments = TempoRepository.getInstance().getStoryLine(time).getSegments();
                        loadSegments(segments);
                    }
                }
            });
            DialogUtils.showDialog(dialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timeline);

        initViews();
        readIntent();
    }

    public static void start(Context context, long time, ArrayList<Segment> segments) {
        Intent i = new Intent(context, TimelineActivity.class);
        // A context that is not an Activity has no task to launch into, so NEW_TASK is added for
        // those callers.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("extra_date", time);
        i.putParcelableArrayListExtra("extra_segments", segments);
        context.startActivity(i);
    }

    private void loadSegments(final List<Segment> segments) {
        // A null list leaves the current rows untouched; an empty list produces an empty adapter.
        if (segments == null) {
            return;
        }

        final Context context = this;
        // Filled in the background and handed to the rows' click handler with the rows themselves.
        final ArrayList<TimelineEntry> entries = new ArrayList<>();
        Task.callInBackground(
                new Callable<List<ExpandableItem>>() {
                    public List<ExpandableItem> call() {
                        List<ExpandableItem> result = new ArrayList<>();
                        TimelineModel model;
                        // Each segment is mapped by type: "off" gives one "no data" row, "place"
                        // gives one row for its place, and any other type gives one row per
                        // attached activity (none if the list is null). Every row gets its
                        // matching entry added to entries at the same time.
                        for (Segment segment : segments) {
                            SegmentType type = segment.getType();
                            if (type == SegmentType.off) {
                                TimelineEntry entry = new TimelineEntry(getString(R.string.string_no_data));
                                model = new TimelineModel(entry, itemClickListener);
                                result.add(model);
                                entries.add(entry);
                            } else if (type == SegmentType.place) {
                                long placeId = segment.getPlaceId();
                                Place place = TempoRepository.getInstance().getPlaceById(placeId);
                                if (place == null) {
                                    // A place id missing from the repository is shown as
                                    // Place.unknown instead of being dropped, so the row count
                                    // stays the same.
                                    place = Place.unknown;
                                }
                                TimelineEntry entry = new TimelineEntry(getString(R.string
                                        .string_place), place);
                                // Segment times are scaled by 1000 (3600 becomes 3,600,000), and
                                // the 1000L literal makes the multiplication long-valued.
                                entry.setStartTime(segment.getStartTime() * 1000L);
                                entry.setEndTime(segment.getEndTime() * 1000L);
                                model = new TimelineModel(entry, itemClickListener);
                                result.add(model);
                                entries.add(entry);
                            } else {
                                List<TempoActivityModel> activities = segment.getTempoActivities();
                                if (activities != null) {
                                    for (TempoActivityModel activityModel : activities) {
                                        TimelineEntry entry = new TimelineEntry(ActivityLabels.getGroupLabel(context,
                                                activityModel.getGroup()), activityModel);
                                        entry.setStartTime(activityModel.getStartTime() * 1000L);
                                        entry.setEndTime(activityModel.getEndTime() * 1000L);
                                        model = new TimelineModel(entry, itemClickListener);
                                        result.add(model);
                                        entries.add(entry);
                                    }
                                }
                            }
                        }
                        return result;
                    }
                }
        ).continueWith(new Continuation<List<ExpandableItem>, Void>() {
            @Override
            public Void then(Task<List<ExpandableItem>> task) {
                // A faulted task leaves the previous rows and segmentItems in place.
                if (task != null && !task.isFaulted()) {
                    // The list and the adapter rows are replaced together so that positions keep
                    // matching.
                    segmentItems = entries;
                    adapter.replaceItems(task.getResult(), true);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showDate(long time) {
        dateText.setText(DateHelper.formatDayAndDate(this, time, true));
    }

}
