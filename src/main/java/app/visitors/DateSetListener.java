/*
 * Stores the visit date picked in the dialog into the fragment's dateCalendar and writes it into
 * the date field as year-month-day text.
 */
package app.visitors;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final VisitorFragment fragment;

    public DateSetListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
        fragment.dateCalendar.set(Calendar.YEAR, year);
        fragment.dateCalendar.set(Calendar.MONTH, month);
        fragment.dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Locale.US keeps the digits ASCII whatever the device locale; the pattern gives a
        // four-digit year and a zero-padded month and day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        AppUtils.formatDateInto(fragment.dateCalendar, dateFormat, fragment.dateEdit);
    }
}
