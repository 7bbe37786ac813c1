/* Stand-in for MPAndroidChart 2.x (not served here): only the members BloodGroupFragment calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IPieDataSet {
    void setValueFormatter(ValueFormatter formatter);

    void setValueTextColor(int color);
}
