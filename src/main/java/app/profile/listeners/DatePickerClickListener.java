/*
 * Opens a date picker on click. The picker starts on the date held in the activity's shared
 * calendar, and the chosen date goes to the supplied listener, such as DateSetListener, which
 * writes it back into that calendar.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import in.alderia.chsvishva.Profile.ProfileActivity;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {
    private final ProfileActivity activity;
    private final DatePickerDialog.OnDateSetListener listener;

    public DatePickerClickListener(ProfileActivity activity, DatePickerDialog.OnDateSetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH and DatePickerDialog both count months from zero, so the month is passed
        // on without adjustment.
        final DatePickerDialog datePicker = new DatePickerDialog(activity.context, listener,
                activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH));
        // The latest selectable day is the current moment, so future dates cannot be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }
}
