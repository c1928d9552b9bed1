// Stand-in for MPAndroidChart (not served):  bar chart; draws each bar as a plain (gradient) fill, the
// highlighted one in the highlight colour, with the entry's icon above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        // Only the first data set is drawn here; the library draws every visible data set in the
        // bar data.
        BarDataSet set = mData.getDataSetByIndex(0);
        if (set == null) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        float base = baseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = pixelX(e.getX() - half);
            float right = pixelX(e.getX() + half);
            if (right < viewPortHandler.getContentRect().left || left > viewPortHandler.getContentRect().right) {
                continue;
            }
            float top = pixelY(e.getY());
            int[] gradient = set.getBarGradientColors();
            barPaint.setShader(null);
            if (highlightedEntry == e) {
                barPaint.setColor(set.getHighLightColor());
                barPaint.setAlpha(set.getHighLightAlpha());
            } else if (gradient != null && gradient.length > 1) {
                barPaint.setColor(0xFF000000);
                barPaint.setShader(new LinearGradient(0, base, 0, top, gradient, null, Shader.TileMode.CLAMP));
            } else {
                barPaint.setColor(set.getColor(i));
            }
            canvas.drawRect(left, top, right, base, barPaint);
            Drawable icon = e.getIcon();
            if (icon != null && set.isDrawIconsEnabled()) {
                int size = (int) Math.min(right - left, dp(24f));
                int cx = (int) ((left + right) / 2f + dp(set.getIconsOffset().x));
                int bottom = (int) (top + dp(set.getIconsOffset().y));
                icon.setBounds(cx - size / 2, bottom - size, cx + size / 2, bottom);
                icon.draw(canvas);
            }
        }
    }
}
