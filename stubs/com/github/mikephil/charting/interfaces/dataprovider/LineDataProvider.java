// Stand-in for MPAndroidChart (not served):  the chart handed to fill formatters.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
