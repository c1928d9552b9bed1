// Stand-in for MPAndroidChart (not served):  line chart; draws the line and its points plainly, the marker
// over the highlighted point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        // Only the first data set is drawn here, while MPAndroidChart's LineChart draws every data
        // set.
        LineDataSet set = mData.getDataSetByIndex(0);
        if (set == null) {
            return;
        }
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        Entry previous = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (previous != null) {
                linePaint.setColor(set.getColor(i));
                canvas.drawLine(pixelX(previous.getX()), pixelY(previous.getY()), pixelX(e.getX()), pixelY(e.getY()), linePaint);
            }
            linePaint.setColor(set.getCircleColor());
            canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), dp(set.getCircleRadius()), linePaint);
            previous = e;
        }
    }
}
