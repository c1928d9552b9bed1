/*
 * Shows a month of daily step counts as a bar chart, with the selected day's totals below it.
 * loadChart builds one bar and one StoryLine per day on a background thread and stores the
 * timestamp's day, month and year in the selected fields. On the UI thread it then installs the
 * data, highlights the selected day and fills the stats through showDayStats. Tapping a bar
 * changes selectedDay, and picking another month reloads from that month's first day. storyLines
 * and the selected fields are shared by the chart listener, the buttons and the share action.
 */
package id.symerel.tempo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.StoryLine;

import app.data.TempoRepository;
import id.symerel.pub.LifecycleHandler;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.dialog.DateChooserDialog;
import id.symerel.pub.ui2.TypefaceCache;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.share.ShareActivity;
import id.symerel.tempo.format.SpanFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private BarChart barChart;
    private TextView monthText;

    private TextView stepsText;
    private TextView distanceText;
    private TextView placesCountText;
    private TextView calText;

    /**
     * Day of the month, counted from 1; storyLines holds that day's data at index selectedDay - 1.
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;

    private View chartGuideView;

    /**
     * One entry per day of the loaded month, in day order, with null for days that have no stored
     * data.
     */
    private List<StoryLine> storyLines;

    /**
     * The hint is shown only while the common pref chart_guide_shown still reads -1, and it is set
     * to 1 once the fade-in ends. Timeline: wait 1 second, fade in, then after 8 seconds play the
     * same animator in reverse and hide the view.
     */
    private void showChartGuide() {
        final Context context = this;
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int value = PrefsRegistry.getCommonPref().getInt(context, "chart_guide_shown", -1);
                return value == -1;
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) {

                // A missing or faulted task, or a false result, leaves the hint unscheduled.
                boolean success = task != null && !task.isFaulted() && task.getResult();
                if (!success) {
                    return null;
                }
                // The handler is created only here, so the close branch in onClick checks it for
                // null before cancelling.
                guideHandler = new LifecycleHandler(HistoryActivity.this);
                chartGuideView = findViewById(R.id.history_chart_guide_view);
                findViewById(R.id.history_chart_guide_close_btn).setOnClickListener(HistoryActivity.this);
                Runnable showRunnable = new Runnable() {

                    @Override
                    public void run() {

                        if (chartGuideView == null) {
                            return;
                        }
                        chartGuideView.setVisibility(View.VISIBLE);
                        chartGuideView.setAlpha(0f);
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(chartGuideView, View.ALPHA, 0f, 1f);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Task.callInBackground(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        PrefsRegistry.getCommonPref().putInt(context, "chart_guide_shown", 1);
                                        return null;
                                    }
                                });
                                // Removing the fade-in listener first keeps this end callback from
                                // running again when the animator is reversed, since the reverse
                                // also ends with onAnimationEnd.
                                animator.removeAllListeners();
                                guideHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        animator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {

                                                if (chartGuideView != null) {
                                                    chartGuideView.setVisibility(View.GONE);
                                                    // Clearing the field makes later close taps and the
                                                    // show runnable treat the hint as gone.
                                                    chartGuideView = null;
                                                }
                                            }
                                        });
                                        animator.reverse();
                                    }
                                }, 8000L);

                            }
                        });
                        animator.start();
                    }
                };
                guideHandler.postDelayed(showRunnable, 1000);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Attached in loadChart only after the data is set.
     */
    private OnChartValueSelectedListener chartSelectionListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // day selected
            selectedDay = (int)e.getX();
            showDayStats(selectedDay);

        }

        // Clearing the selection shows zeros rather than the previous day's totals.
        @Override
        public void onNothingSelected() {
            stepsText.setText(String.valueOf(0));
            placesCountText.setText(String.valueOf(0));
            distanceText.setText(SpanFormatter.formatKilometers(HistoryActivity.this, 0f));
            calText.setText(SpanFormatter.formatCalories(HistoryActivity.this, 0));
        }
    };

    /**
     * Created in showChartGuide; the close branch of onClick uses it to drop the pending show and
     * hide runnables.
     */
    private Handler guideHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.history_month_text: {
                // The dialog opens on the current selection with the day field hidden, so only a
                // month and a year are picked.
                DateChooserDialog dialog = new DateChooserDialog(this, getString(R.string.string_pick_month));
                dialog.setDate(selectedYear, selectedMonth, selectedDay);
                dialog.setDateRange(System.currentTimeMillis(), 0L);
                dialog.hideDayField();
                dialog.setAutoDismiss(true);
                dialog.setListener(new DateChooserDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int day, int month, int year) {
                        // reload only when another month was picked
                        if (month != selectedMonth || year != selectedYear) {
                            selectedMonth = month;
                            selectedYear = year;
                            selectedDay = 1;
                            long timestamp = DateHelper.getStartOfDate(selectedYear, selectedMonth, selectedDay);
                            loadChart(timestamp);
                        }
                    }
                });
                DialogUtils.showDialog(dialog);
                break;
            }
            case R.id.history_chart_guide_close_btn: {
                if (guideHandler != null && chartGuideView != null && chartGuideView.isShown()) {
                    // Cancels both the delayed fade-in and the delayed hide before hiding the view
                    // at once.
                    guideHandler.removeCallbacksAndMessages(null);
                    chartGuideView.setVisibility(View.GONE);
                    chartGuideView = null;
                }
                break;
            }

            case R.id.history_view_activities_btn: {
                // view activity
                long timestamp = DateHelper.getStartOfDate(selectedYear, selectedMonth, selectedDay);
                ArrayList<Segment> segments = new ArrayList<>();
                // Days without data, or a day outside the loaded list, still open the timeline,
                // with an empty segment list.
                if (storyLines != null && !storyLines.isEmpty() && selectedDay <= storyLines.size()) {
                    StoryLine storyLine = storyLines.get(selectedDay - 1);
                    if (storyLine != null && storyLine.getSegments() != null) {
                        segments.addAll(storyLine.getSegments());
                    }
                }

                TimelineActivity.start(this, timestamp, segments);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        barChart = findViewById(R.id.history_bar_chart);

        stepsText = findViewById(R.id.history_steps_text);
        distanceText = findViewById(R.id.history_distance_text);
        placesCountText = findViewById(R.id.history_places_cnt_text);
        calText = findViewById(R.id.history_cal_text);
        monthText = findViewById(R.id.history_month_text);
        monthText.setOnClickListener(this);
        TitleBar titleBar = findViewById(R.id.history_title_bar);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                long timestamp = DateHelper.getStartOfDate(selectedYear, selectedMonth, selectedDay);
                // The share screen receives the start of the selected day.
                ShareActivity.launch(HistoryActivity.this, timestamp, 2);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        TextView viewActivitiesBtn = findViewById(R.id.history_view_activities_btn);
        viewActivitiesBtn.setOnClickListener(this);
        ViewUtils.attachPressEffect(viewActivitiesBtn);
        ViewUtils.attachPressEffect(monthText);
        // The first load uses the current time, so the chart opens on today within the current
        // month.
        loadChart(System.currentTimeMillis());
    }


    private void showDayStats(int selectedDay) {

        // An unloaded month or an out-of-range day leaves the stats unchanged, while a null day
        // shows zeros.
        if (storyLines == null || storyLines.isEmpty() || selectedDay <= 0 || selectedDay > storyLines.size()) {
            return;
        }
        StoryLine storyLine = storyLines.get(selectedDay - 1);
        int steps = storyLine != null ? storyLine.getTotalSteps() : 0;
        int places = storyLine != null ? storyLine.getTotalPlaces() : 0;
        // Total distance is divided by 1000 for the kilometer formatter; e.g. 2500 becomes 2.5.
        float distanceKm = storyLine != null ? (float)(storyLine.getTotalDistance() / 1000d) : 0f;
        int cal = storyLine != null ? (int)storyLine.getTotalCalories() : 0;
        stepsText.setText(String.valueOf(steps));
        placesCountText.setText(String.valueOf(places));
        distanceText.setText(SpanFormatter.formatKilometers(this, distanceKm));
        calText.setText(SpanFormatter.formatCalories(this, cal));
    }

    private List<BarEntry> buildBarEntries(long timestamp) {
        // The parts come back as day, month and year and overwrite the selected fields, so after a
        // load selectedDay is the timestamp's day.
        int[] dateParts = DateHelper.getDateParts(timestamp);
        selectedDay = dateParts[0];
        selectedMonth = dateParts[1];
        selectedYear = dateParts[2];
        int targetSteps = UserProfileHelper.getTargetSteps(this);
        // The bar count follows the month's length; e.g. a February timestamp in a leap year gives
        // 29 bars.
        int maxDays = DateHelper.getMaxDayOfMonth(timestamp);
        List<BarEntry> result = new ArrayList<>();
        // A fresh list replaces the old one, and every day is added even when its StoryLine is
        // null, so index i - 1 always matches day i.
        storyLines = new ArrayList<>();
        for(int i = 1; i <= maxDays; i++) {
            long startOfDay = DateHelper.getStartOfDate(selectedYear, selectedMonth, i);
            StoryLine storyLine = TempoRepository.getInstance().getStoryLine(startOfDay);
            int steps = storyLine != null ? storyLine.getTotalSteps() : 0;
            BarEntry entry;
            // Days that reach the target get a trophy icon on their bar; e.g. with a 10000 target,
            // 10000 steps earns it and 9999 does not.
            if (steps >= targetSteps) {
                entry = new BarEntry(i, steps, getResources().getDrawable(R.drawable.ic_trophy_fill));
            } else {
                entry = new BarEntry(i, steps);
            }
            result.add(entry);
            storyLines.add(storyLine);
        }

        return result;
    }

    private void loadChart(final long timestamp) {

        // The progress dialog stays up until the continuation hides it, whether or not the build
        // failed.
        showUncancelableProgress();
        // The per-day repository reads and the data set are built off the UI thread, and the
        // continuation installs the result on the UI thread.
        Task.callInBackground(new Callable<BarData>() {
            @Override
            public BarData call() throws Exception {
                List<BarEntry> entries = buildBarEntries(timestamp);
                BarDataSet dataSet = new BarDataSet(entries, "");
                dataSet.setDrawValues(false);
                dataSet.setIconsOffset(new MPPointF(0, -15));
                dataSet.setBarGradientColors(new int[]{getResources().getColor(R.color.bar_gradient_start),
                getResources().getColor(R.color.history_month_bg_color)});
                dataSet.setHighLightColor(getResources().getColor(R.color.bar_highlight));
                dataSet.setHighLightAlpha(210);
                BarData barData = new BarData(dataSet);
                barData.setBarWidth(0.8f);
                return barData;
            }
        }).continueWith(new Continuation<BarData, Void>() {
            @Override
            public Void then(Task<BarData> task) throws Exception {
                hideProgress();
                // A failed build leaves the chart as it was and says so.
                if (task.isFaulted()) {
                    ToastUtils.showShortToast(HistoryActivity.this, getString(R.string.string_error));
                    return null;
                }

                // Data is set before styling, and the view is centered and highlighted on
                // selectedDay, which buildBarEntries has just set.
                barChart.setData(task.getResult());
                barChart.setOnChartValueSelectedListener(chartSelectionListener);
                barChart.notifyDataSetChanged();
                barChart.invalidate();
                styleChart(barChart);
                barChart.centerViewTo(selectedDay, 0, YAxis.AxisDependency.LEFT);

                barChart.highlightValue(selectedDay, 0);

                barChart.animateY(1000);

                // The stats are filled directly, so they match the highlighted bar.
                showDayStats(selectedDay);

                monthText.setText(DateHelper.formatMonthYear(selectedMonth, selectedYear));
                // Called after every successful load; the pref check inside stops it once the hint
                // has faded in.
                showChartGuide();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void styleChart(BarChart barChart) {

        if (barChart == null) {
            return;
        }
        barChart.setExtraOffsets(0f, 5f, 0, 10);
        // At most about seven days are visible at once, so the chart scrolls sideways through the
        // month; the granularity of 1 below gives one label per day.
        barChart.setVisibleXRangeMaximum(7.3f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.pale_gray));
        xAxis.setTextSize(15f);
        xAxis.setTypeface(TypefaceCache.getTypeface(this, "fonts/Gotham-Book.otf"));
        xAxis.setGranularity(1f);

        AxisBase rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // A zero minimum on both y axes keeps each bar's height proportional to its step count.
        rightAxis.setAxisMinimum(0f);

        AxisBase leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisMinimum(0f);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        barChart.setDescription(null);
        // Scaling is off, so users can scroll but cannot zoom.
        barChart.setScaleEnabled(false);

    }


}
