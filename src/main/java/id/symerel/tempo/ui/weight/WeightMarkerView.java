/*
 * Draws the tap marker for the weight chart, showing the calendar date and the weight with the
 * user's unit label for the highlighted entry. The entry's x is a day index counted from a start
 * time. That start is given at construction and replaced through setData when the activity loads a
 * new range. getOffset places the marker box centred above the touched point.
 */
package id.symerel.tempo.ui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.ui.customview.DecimalTextView;

import java.util.concurrent.TimeUnit;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class WeightMarkerView extends MarkerView {
  private Context context;
  private final TextView dateText;
  private final DecimalTextView weightText;
  private long startMillis;

  public WeightMarkerView(Context context, int layoutResource, long startMillis) {
    super(context, layoutResource);
    this.context = context;
    dateText = findViewById(R.id.weight_marker_date);
    weightText = findViewById(R.id.weight_marker_weight);
    setData(startMillis);
  }

  // callbacks every time the MarkerView is redrawn, can be used to update the
  // content (user-interface)
  @Override
  public void refreshContent(Entry entry, Highlight highlight) {

    // x counts whole days after startMillis: x = 3 gives startMillis plus 259,200,000 ms.
    long millis = this.startMillis + TimeUnit.DAYS.toMillis((int) entry.getX());
    String dayOfWeek = DateHelper.getDayName(millis, true);
    String monthName = DateHelper.getMonthName(millis, true);
    int dayOfMonth = DateHelper.getDayOfMonth(millis);
    String dateString = dayOfWeek + " " + dayOfMonth + " " + monthName;
    dateText.setText(dateString);

    // The unit is read from preferences on every redraw, so the label follows the current setting.
    int unit = UserProfileHelper.getUnitPreference(context);
    String weightUnitLabel = UserProfileHelper.getUnitLabel(context, unit);
    weightText.setValueWithUnitsAndSize(entry.getY(), weightUnitLabel, " ", 1);
    super.refreshContent(entry, highlight);
  }

  public void setData(long startMillis) {
    this.startMillis = startMillis;
  }

  @Override
  public MPPointF getOffset() {
    // Moving half the width left and the full height up centres the box above the point; a 120 by
    // 60 px box gets (-60, -60).
    return new MPPointF(-(getWidth() / 2f), -getHeight());
  }
}
