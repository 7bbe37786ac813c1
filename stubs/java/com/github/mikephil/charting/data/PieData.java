/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;
import java.util.List;

/** The slice labels (x values) and the one data set of a pie. */
public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<IPieDataSet> getDataSets() {
        return Collections.<IPieDataSet>singletonList(dataSet);
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
