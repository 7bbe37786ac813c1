/*
 * Opens a date picker that starts on the activity's shared calendar date and allows no date later
 * than now, and passes the chosen date to the listener supplied, such as ProfileDateSetListener.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import in.alderia.chsvishva.Profile.ProfileActivity;

import java.util.Calendar;

public class ProfileDatePickerClickListener implements View.OnClickListener
{

    public final ProfileActivity activity;

    public final DatePickerDialog.OnDateSetListener listener;

    public ProfileDatePickerClickListener(ProfileActivity activity, DatePickerDialog.OnDateSetListener listener)
    {

        this.activity = activity;
        this.listener = listener;

    }

    @Override
    public void onClick(View view)
    {

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no offset is needed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity.context, listener, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();

    }

}
