/*
 * Opens a date picker that starts from the date in the fragment's shared calendar. The picked date
 * goes to the supplied listener; DateSetListener, for one, writes it back into that calendar.
 */
package app.invitation.form;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {
    public final InviteListFragment fragment;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerClickListener(InviteListFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }
    @Override
    public void onClick(View view) {

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(fragment.context, dateSetListener, fragment.calendar
                .get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        // Days before the current time are disabled, but today can still be picked.
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }
}
