// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The x labels and the one bar data set a chart shows. Making it computes the set's min and max
 * over all its entries, so the set's getYMin and getYMax are current from then on.
 */
public class BarData {
    private final List<String> xVals;
    private final IBarDataSet dataSet;

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
        dataSet.calcMinMax(0, dataSet.getEntryCount());
    }

    public List<String> getXVals() {
        return xVals;
    }

    public IBarDataSet getDataSet() {
        return dataSet;
    }
}
