// Stand-in for MPAndroidChart (not served):  base of bar and line charts: two y axes and a scrollable x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer transformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Lowest x value on screen; NaN until the view is centred or drawn. */
    private float lowestVisibleX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Only stored: this stub has no pinch or double-tap zoom, while in the library this flag
     * switches those scaling gestures on and off.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /**
     * The same transformer comes back whatever axis is asked for; the library keeps separate
     * transformers for the left and right axes.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /**
     * Only the x position is applied; yValue and axis are ignored here, while the library centres
     * the view on both coordinates.
     */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        lowestVisibleX = xValue - visibleRange() / 2f;
        invalidate();
    }

    @Override
    public void setData(T data) {
        lowestVisibleX = Float.NaN;
        super.setData(data);
    }

    private float minX() {
        return mData.getXMin() - 0.5f;
    }

    private float visibleRange() {
        float full = mData == null ? 1f : mData.getXMax() + 0.5f - minX();
        return Math.min(visibleXRangeMaximum, full);
    }

    private float lowX() {
        float min = minX();
        float max = mData.getXMax() + 0.5f - visibleRange();
        float low = Float.isNaN(lowestVisibleX) ? min : lowestVisibleX;
        return Math.max(min, Math.min(max, low));
    }

    private float labelArea() {
        return xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 1.6f : 0f;
    }

    protected float pixelX(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - lowX()) / visibleRange() * r.width();
    }

    protected float pixelY(float y) {
        RectF r = viewPortHandler.getContentRect();
        float bottom = r.bottom - labelArea();
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum(Math.max(mData.getYMax(), 1f) * 1.15f);
        return bottom - (y - min) / (max - min) * (bottom - r.top);
    }

    protected float baseY() {
        return pixelY(axisLeft.getAxisMinimum());
    }

    @Override
    protected float xValueAt(float px) {
        RectF r = viewPortHandler.getContentRect();
        return Math.round(lowX() + (px - r.left) / r.width() * visibleRange());
    }

    @Override
    protected boolean scrollByPixels(float dx) {
        if (visibleRange() >= mData.getXMax() + 0.5f - minX()) {
            return false;
        }
        lowestVisibleX = lowX() - dx / viewPortHandler.getContentRect().width() * visibleRange();
        invalidate();
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawValues(canvas);
        DataSet<?> set = mData.getDataSetByIndex(0);
        if (set != null && labelArea() > 0) {
            float y = viewPortHandler.getContentRect().bottom - labelArea() + dp(4f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= lowX() && x <= lowX() + visibleRange()) {
                    xAxisRenderer.renderLabel(canvas, x, pixelX(x), y, dp(xAxis.getTextSize()));
                }
            }
        }
        Entry e = highlightedEntry;
        if (marker != null && e != null) {
            marker.draw(canvas, pixelX(e.getX()), pixelY(e.getY()));
        }
    }

    protected abstract void drawValues(Canvas canvas);
}
