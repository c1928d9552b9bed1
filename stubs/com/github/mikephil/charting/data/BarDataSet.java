// Stand-in for MPAndroidChart (not served):  the bars of a bar chart and their colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private MPPointF iconsOffset = new MPPointF(0, 0);
    private int[] barGradientColors;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    /** Bottom-to-top colours of each bar. */
    public void setBarGradientColors(int[] colors) {
        barGradientColors = colors;
    }

    public int[] getBarGradientColors() {
        return barGradientColors;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
