/*
 * Shows a line chart and a summary of the user's weight records over the last 7, 14 or 30 days,
 * picked from a popup on the title bar. onCreate builds the views, sets the DateHelper calendar
 * and loads 7 days. Each loadRecords call runs on a single background thread: it reads the
 * records, writes the shared range fields, and posts the date range and the start, end and change
 * summary to the UI thread. A continuation on the UI thread then sets the chart data and styles
 * the chart, whose marker and two-line x labels use the same range start. onDestroy clears the
 * calendar and stops the load thread.
 */
package id.symerel.tempo.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import bolts.Continuation;
import bolts.Task;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalriren.core.model.WeightRecord;

import app.data.TempoRepository;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui2.TypefaceCache;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.ui.customview.SpinnerPopup;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.ParseUtils;
import id.symerel.pub.util.PluralUtils;
import id.symerel.pub.util.StatusBarUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.helper.UnitConverter;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.ui.customview.DecimalTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WeightStatisticsActivity extends BaseActivity {

  private TitleBar titleBar;
  private SpinnerPopup intervalPopup;
  private View rootView;
  private LineChart chart;
  private WeightMarkerView marker;
  /**
   * Highest rounded weight of the current load; styleChart sets the top of the y axis to one and a
   * half times this value.
   */
  private float maxWeight;
  private TextView rangeText, intervalText;
  private CharSequence[] intervalOptions;
  private int dayCount;
  private int unitCode;
  /**
   * Start of the shown range, the current time minus dayCount - 1 days. It is written on the load
   * thread and read on the UI thread by the marker and the axis label formatter.
   */
  private long rangeStartMillis;
  private DecimalTextView startText;
  private DecimalTextView endText;
  private DecimalTextView progressText;
  /** Runs one load at a time, in the order picked, as each load writes the range fields above. */
  private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

  private void initViews() {
    titleBar = findViewById(R.id.weight_stats_bar);
    titleBar.setListener(new TitleBar.TitleBarListener() {
      @Override
      public void onRightClick() {
        showIntervalPopup();
        TempoLogger.logClickEvent("weight_stats_interval");
      }

      @Override
      public void onBackClick() {
        finish();
      }
    });
    rootView = findViewById(R.id.weight_stats_root);


    chart = findViewById(R.id.weight_stats_line_chart);
    startText = findViewById(R.id.weight_stats_start_text);
    endText = findViewById(R.id.weight_stats_end_text);
    progressText = findViewById(R.id.weight_stats_progress_text);
    intervalText = findViewById(R.id.weight_stats_time_interval_text);
    rangeText = findViewById(R.id.weight_stats_time_range_text);


    Typeface font = TypefaceCache.getTypeface(this, "fonts/Gotham-Book.otf");
    chart.setNoDataTextTypeface(font);
    chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.primary_light));
    chart.setNoDataText(getString(R.string.weight_records_empty));
    //set no-data text size
    chart.getPaint(Chart.PAINT_INFO).setTextSize(ViewUtils.dpToPx(this, 15));
  }

  private void showIntervalPopup() {

    // The options and the popup are built on the first tap and reused on later taps.
    if (intervalOptions == null) {
      intervalOptions = new CharSequence[] {
          PluralUtils.getQuantityString(this, R.plurals.last_x_days, 7),
          PluralUtils.getQuantityString(this, R.plurals.last_x_days, 14),
          PluralUtils.getQuantityString(this, R.plurals.last_x_days, 30)
      };
    }

    if (intervalPopup == null) {
      intervalPopup = new SpinnerPopup(
          this,
          intervalOptions,
          0, new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          intervalPopup.dismiss();
          // The row position maps to the day count: 0, 1 and 2 give 7, 14 and 30.
          switch (i) {
            case 0:
              loadRecords(7);
              break;
            case 1:
              loadRecords(14);
              break;
            case 2:
              loadRecords(30);
              break;
          }
        }
      }
      );
    }
    View rightView = titleBar.getRightView();
    // The popup is positioned against the title bar's right view; its y offset adds that view's
    // height to the status bar height.
    intervalPopup.showAt(rootView, rightView, -1, ViewUtils.dpToPx(this, 6), rightView.getHeight() + StatusBarUtils.getStatusBarHeight(this), false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weight_stats);
    initViews();
    // The calendar is set before the first load, since the load and its labels format dates
    // through DateHelper; onDestroy clears it.
    DateHelper.setCalendar(Calendar.getInstance());
    loadRecords(7);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DateHelper.setCalendar(null);
    // shutdown lets an already queued load finish but accepts no new ones.
    loadExecutor.shutdown();
  }

  private void loadRecords(final int days) {
    // Labels depend on rangeStartMillis, so each load's formatter gets its own cache: a redraw
    // with the previous formatter cannot put labels of the old range into the new one.
    final Map<Float, String> labelCache = new ArrayMap<>();
    final Context context = this;
    // The callable runs on loadExecutor, off the UI thread. It returns null for an empty range and
    // otherwise the chart data, which the continuation applies on the UI thread.
    Task.call(new Callable<LineData>() {
      @Override
      public LineData call() {
        TempoRepository repository = TempoRepository.getInstance();
        long currentMillis = System.currentTimeMillis();
        unitCode = UserProfileHelper.getUnitPreference(context);
        dayCount = days;
        // Subtracting dayCount - 1 days makes the range include today: for 7 days it starts six
        // days before now, so i = 0 to 6 covers the week ending today.
        rangeStartMillis = currentMillis - TimeUnit.DAYS.toMillis(dayCount - 1);
        Map<Long, WeightRecord> recordMap = repository.getWeightRecordMap(rangeStartMillis, currentMillis);

        // The range label is posted before the records are checked, so it also updates when the
        // range is empty.
        showDateRange(rangeStartMillis, currentMillis);

        if (recordMap == null || recordMap.isEmpty()) {
          // An empty range still resets the summary, passing zero for both start and end.
          showWeightSummary(0, 0);
          return null;
        }


        List<Entry> entries = new ArrayList<>();
        //first step, insert all dates
        float startWeight = 0f;
        float endWeight = 0f;
        float carriedWeight = 0f;
        float lastWeight = 0f;
        // maxWeight is reset on each load, so a shorter range does not keep the previous range's
        // peak.
        maxWeight = 0f;
        // Each day from the first record on gets exactly one entry, and x is always the day index
        // counted from rangeStartMillis.
        for (int i = 0; i < dayCount; i++) {
          // i = 0 is rangeStartMillis and i = dayCount - 1 is now; each step is one day later.
          long millis = currentMillis - TimeUnit.DAYS.toMillis(dayCount - 1 - i);
          long startOfDay = DateHelper.getStartOfDay(millis);
          // The map is looked up by start-of-day millis, so a record is found only when its key is
          // that day's start as given by DateHelper.
          WeightRecord weightRecord = recordMap.get(startOfDay);
          // Example with 7 days and records only at indices 2 and 4: x = 0 and 1 get no point, 2
          // and 4 plot their records, 3 repeats index 2, and 5 and 6 repeat index 4.
          if (weightRecord != null) {
            float weight = weightRecord.getWeight();
            lastWeight = weight;
            // startWeight stays 0 until the first record; the else branch relies on this to know
            // there is a weight to carry.
            if (startWeight == 0f) {
              startWeight = weight;
            }
            weight = UnitConverter.roundForUnit(weight, unitCode);
            carriedWeight = weight;
            entries.add(new Entry(i, weight));
            if (weight > maxWeight) {
              maxWeight = weight;
            }
          } else if (startWeight != 0f) {
            // A day without a record repeats the last known weight. Days before the first record
            // in the range get no point.
            entries.add(new Entry(i, carriedWeight));
          }

          // The start (first record in the range) and end use the unrounded kg weight;
          // showWeightSummary rounds them. When the last day has no record the end falls back to
          // the carried weight.
          if (i == dayCount - 1) {
            endWeight = lastWeight;
          }
        }

        showWeightSummary(startWeight, endWeight);

        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);

        // draw points as solid circles
        dataSet.setColor(ContextCompat.getColor(context, R.color.primary_light));
        dataSet.setCircleColor(ContextCompat.getColor(context, R.color.primary_light));
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawVerticalHighlightIndicator(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.pale_gray_80));
        dataSet.setHighlightLineWidth(.2f);

        // The lower edge of the fill is the left axis minimum, which styleChart sets to 0.
        dataSet.setFillFormatter(new IFillFormatter() {
          @Override
          public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
            return chart.getAxisLeft().getAxisMinimum();
          }
        });

        //custom x label
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
          // Month of the last label built; a label shows its month only when the month differs
          // from this one.
          private String lastMonthName;

          @Override
          public String getFormattedValue(float value, AxisBase axis) {
            String result = labelCache.get(value);
            if (result != null) {
              return result;
            }
            // value is a day index, so the label's date is rangeStartMillis plus that many days;
            // the cast drops any fraction.
            long millis = TimeUnit.DAYS.toMillis((int) value);
            int dayOfMonth = DateHelper.getDayOfMonth(rangeStartMillis + millis);
            String monthName = DateHelper.getMonthName((rangeStartMillis + millis), true);

            // For a range from 30 January to 3 February, built in order, the labels are 30 with
            // January below it, 31, 1 with February below it, 2 and 3. Because lastMonthName
            // depends on call order, the cache keeps each value's first label for later redraws.
            if (TextUtils.equals(monthName, lastMonthName)) {
              result = String.valueOf(dayOfMonth);
            } else {
              result = dayOfMonth + "\n" + monthName;
              lastMonthName = monthName;
            }
            labelCache.put(value, result);
            return result;
          }
        });
        return new LineData(dataSet);
      }
    }, loadExecutor).continueWith(new Continuation<LineData, Void>() {
      @Override
      public Void then(Task<LineData> task) {
        if (!TaskUtils.isTaskReady(task)) {
          // An empty range gives a null result: the chart falls back to its no-data text.
          chart.clear();
          return null;
        }

        // styleChart runs after setData and reads the rangeStartMillis and maxWeight fields for
        // the marker and the y axis.
        LineData data = task.getResult();
        chart.setData(data);
        chart.invalidate();
        styleChart(chart);
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  private void styleChart(LineChart chart) {
    chart.setBackgroundColor(Color.TRANSPARENT);
    chart.getDescription().setEnabled(false);
    chart.setTouchEnabled(true);

    chart.setDrawGridBackground(false);
    // One marker is kept for the activity; later loads only move its start time, so its dates
    // match the new range.
    if (marker == null) {
      marker = new WeightMarkerView(this, R.layout.weight_chart_marker, rangeStartMillis);
    } else {
      marker.setData(rangeStartMillis);
    }
    marker.setChartView(chart); // For bounds control
    chart.setMarker(marker); // Set the marker to the chart
    chart.setScaleEnabled(false);


    XAxis xAxis = chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setTextColor(ContextCompat.getColor(this, R.color.pale_gray));
    xAxis.setTextSize(15f);
    // The renderer is set again on every styling, so x labels that contain a line break are drawn
    // on two lines.
    chart.setXAxisRenderer(new TwoLineXAxisRenderer(
            chart.getViewPortHandler(),
            chart.getXAxis(),
            chart.getTransformer(YAxis.AxisDependency.LEFT))
    );
    // Leaves room below the axis for the second label line.
    chart.setExtraBottomOffset(20f);
    YAxis leftAxis;
    // disable dual axis (only use LEFT axis)
    leftAxis = chart.getAxisLeft();
    leftAxis.setTextColor(ContextCompat.getColor(this, R.color.pale_gray));

    chart.getAxisRight().setEnabled(false);
    // hide y-axis line and grid lines
    leftAxis.setDrawGridLines(false);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setTextSize(15f);
    //set upper margin
    leftAxis.setAxisMaximum(maxWeight + maxWeight / 2);
    // With the minimum at 0, a peak of 80 gives an axis from 0 to 120, so the line sits in the
    // lower two thirds.
    leftAxis.setAxisMinimum(0);


    // animate calls invalidate()...
    chart.animateXY(700, 700);


    Legend legend = chart.getLegend();
    legend.setEnabled(false);
  }

  private void showDateRange(final long start, final long end) {
    final Context context = this;
    // Posted to the UI thread because loadRecords calls this from the load thread; it reads
    // dayCount when it runs, after loadRecords has set it.
    Task.call(new Callable<Void>() {
      @Override
      public Void call() {
        String dateRange = DateHelper.formatDate(context, start, true) + " - " + DateHelper.formatDate(context, end, true);
        rangeText.setText(dateRange);
        intervalText.setText(PluralUtils.getQuantityString(context, R.plurals.last_x_days, dayCount));
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  private void showWeightSummary(final float startWeight, final float endWeight) {

    final Context context = this;
    Task.call(new Callable<Void>() {
      @Override
      public Void call() {

        // The unit is read again from preferences here instead of being taken from unitCode.
        int unit = UserProfileHelper.getUnitPreference(context);
        String weightUnitLabel = UserProfileHelper.getUnitLabel(context, unit);
        // A hair space (U+200A) separates each value from its unit label.
        startText.setValueWithUnits(UnitConverter.roundForUnit(startWeight, unit), weightUnitLabel, "\u200a");
        endText.setValueWithUnits(UnitConverter.roundForUnit(endWeight, unit), weightUnitLabel, "\u200a");

        // Only a gain gets an explicit "+" prefix: going from 70 to 71.2 shows +1.2. A loss or no
        // change goes through joinSpans without a prefix.
        float diff = endWeight - startWeight;
        CharSequence spec;
        if (diff > 0) {
          spec = SpanFormatter.joinSpans(
                  ParseUtils.formatFloat(UnitConverter.roundForUnit(diff, unit)),
                  weightUnitLabel, "\u200a", "+", 0.6f);
        } else {
          spec = SpanFormatter.joinSpans(
                  ParseUtils.formatFloat(UnitConverter.roundForUnit(diff, unit)),
                  weightUnitLabel, "\u200a");
        }
        progressText.setText(spec);
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  /**
   * Draws an x label that contains a line break as two lines, the second one text size lower;
   * other labels use the default drawing.
   */
  private static class TwoLineXAxisRenderer extends XAxisRenderer {

    TwoLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
      super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angle) {
      if (TextUtils.isEmpty(formattedLabel)) {
        return;
      }
      String[] lines = formattedLabel.split("\n");
      // A label without a break, such as a plain day number, uses the default drawing.
      if (lines.length < 2) {
        super.drawLabel(c, formattedLabel, x, y, anchor, angle);
        return;
      }
      // Only the first two lines are drawn; a label with more breaks loses the rest.
      Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angle);
      Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angle);
    }
  }
}
