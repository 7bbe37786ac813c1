/*
 * Stores the birth date picked in the dialog into the fragment's dobCalendar and writes it into
 * the birth-date field as year-month-day text.
 */
package app.visitors;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DobSetListener implements DatePickerDialog.OnDateSetListener {
    public final VisitorFragment fragment;

    public DobSetListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based like Calendar.MONTH, and the calendar keeps the pick so
        // the picker reopens on it.
        fragment.dobCalendar.set(Calendar.YEAR, year);
        fragment.dobCalendar.set(Calendar.MONTH, month);
        fragment.dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Locale.US keeps the digits ASCII whatever the device locale; the pattern gives a
        // four-digit year and a zero-padded month and day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        AppUtils.formatDateInto(fragment.dobCalendar, dateFormat, fragment.dobEdit);
    }
}
