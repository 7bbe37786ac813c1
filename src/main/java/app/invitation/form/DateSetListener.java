/*
 * Writes a picked date into the fragment's shared calendar and shows it in the date field as
 * year-month-day.
 */
package app.invitation.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final InviteListFragment fragment;

    public DateSetListener(InviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        fragment.calendar.set(Calendar.YEAR, year);
        // The month arrives zero-based, as Calendar.MONTH expects, so it is stored unchanged;
        // March arrives as 2.
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        // A US locale keeps the digits ASCII whatever the device locale is; month and day are
        // zero-padded to two digits.
        AppUtils.formatDateInto(fragment.calendar, new SimpleDateFormat("yyyy-MM-dd", Locale.US), fragment.dateEditText);
    }
}
