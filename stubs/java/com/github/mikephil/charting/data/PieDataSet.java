/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/** The slices' values, their colours and how their labels are written. */
public class PieDataSet implements IPieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private int[] colors = {0xFF888888};
    private ValueFormatter valueFormatter;
    private int valueTextColor = 0xFF000000;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * Gives null until setValueFormatter is called, unlike MPAndroidChart 2.x, which falls back to
     * its default formatter when none was set.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
