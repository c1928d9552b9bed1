// Stand-in for MPAndroidChart (not served):  the chart legend (only its switch is kept).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
