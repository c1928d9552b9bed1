// Stand-in for MPAndroidChart (not served):  maps a value to a pixel inside the viewport of a chart.
package com.github.mikephil.charting.utils;

public class Transformer {
    final ViewPortHandler viewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
