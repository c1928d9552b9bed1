// Stand-in for MPAndroidChart (not served):  the chart's description label (only its switch is kept).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
