package tmph6;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class H6ScratchTest {
    private static void draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 400);
        v.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));
    }
    @Test public void drawAll() {
        BarChart bar = new BarChart(RuntimeEnvironment.getApplication());
        draw(bar);
        List<BarEntry> es = new ArrayList<>();
        for (int i = 1; i <= 31; i++) es.add(i % 3 == 0 ? new BarEntry(i, i * 100, new android.graphics.drawable.ColorDrawable(0xff00ff00)) : new BarEntry(i, i * 100));
        BarDataSet ds = new BarDataSet(es, "");
        ds.setBarGradientColors(new int[]{1, 2});
        final float[] sel = {0};
        bar.setData(new BarData(ds));
        bar.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            public void onValueSelected(Entry e, Highlight h) { sel[0] = e.getX(); }
            public void onNothingSelected() { sel[0] = -1; }
        });
        bar.setVisibleXRangeMaximum(7.3f);
        bar.centerViewTo(17, 0, null);
        bar.highlightValue(17, 0);
        draw(bar);
        long t = 0;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 360, 200, 0));
        System.out.println("tap center -> " + sel[0]);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 360, 200, 0));
        System.out.println("after drag tap center -> " + sel[0]);
        draw(bar);
        LineChart line = new LineChart(RuntimeEnvironment.getApplication());
        draw(line);
        List<Entry> le = new ArrayList<>();
        for (int i = 0; i < 7; i++) le.add(new Entry(i, 70 + i));
        line.setData(new LineData(new LineDataSet(le, null)));
        line.highlightValue(3, 0);
        draw(line);
        PieChart pie = new PieChart(RuntimeEnvironment.getApplication());
        List<PieEntry> pe = new ArrayList<>();
        for (int i = 0; i < 4; i++) pe.add(new PieEntry(0.25f));
        PieDataSet pds = new PieDataSet(pe, null); pds.setColors(new int[]{1,2,3,4});
        pie.setData(new PieData(pds));
        draw(pie);
    }
}
