/*
 * Takes the date chosen in the picker and stores it in the activity's shared calendar, so the next
 * picker opens on that date. It then writes the date into the date-of-birth field through
 * AppUtils.formatDateInto.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.AppUtils;

import in.alderia.chsvishva.Profile.ProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final ProfileActivity activity;

    public DateSetListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The month from the picker is zero-based, while the MM pattern prints it one-based: 5
        // March 1990 arrives as month 2 and renders as 1990/03/05. The US locale keeps the digits
        // ASCII on any device locale.
        AppUtils.formatDateInto(activity.calendar, new SimpleDateFormat("yyyy/MM/dd", Locale.US), activity.tenantDobEditText);
    }
}
