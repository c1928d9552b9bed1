// Stand-in for MPAndroidChart (not served):  the chart's drawing area (the view bounds minus the extra offsets).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
