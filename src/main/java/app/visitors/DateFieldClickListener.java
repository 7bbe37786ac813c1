/*
 * Opens a date picker for the visit date, starting on the fragment's dateCalendar and reporting
 * the pick to the listener passed in, which the fragment sets to a DateSetListener.
 */
package app.visitors;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DateFieldClickListener implements View.OnClickListener {
    public final VisitorFragment fragment;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public DateFieldClickListener(VisitorFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, dateSetListener,
                fragment.dateCalendar.get(Calendar.YEAR), fragment.dateCalendar.get(Calendar.MONTH),
                fragment.dateCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates before the current moment are disabled, so a visit can't be set in the past.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
