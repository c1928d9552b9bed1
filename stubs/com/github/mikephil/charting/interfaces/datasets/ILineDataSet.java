// Stand-in for MPAndroidChart (not served):  the line data set type handed to fill formatters.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
