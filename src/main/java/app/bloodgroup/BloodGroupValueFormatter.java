/*
 * Formats pie slice values as whole numbers with digit grouping, so the pattern drops decimals and
 * rounds: in a comma locale, 1234.0 shows as 1,234 and 12.6 as 13.
 */
package app.bloodgroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BloodGroupValueFormatter implements ValueFormatter {

    public DecimalFormat decimalFormat;

    public BloodGroupValueFormatter() {
        decimalFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }
}
