/*
 * Writes a picked date into the activity's shared calendar and shows it in familyDobEditText as
 * yyyy/MM/dd.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import in.alderia.chsvishva.Profile.ProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener
{

    public final ProfileActivity activity;

    public ProfileDateSetListener(ProfileActivity activity)
    {

        this.activity = activity;

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
    {

        activity.calendar.set(Calendar.YEAR, year);
        // The month arrives zero-based, the same as Calendar.MONTH, so picking April stores 3 and
        // prints 04; the next picker then opens on this date.
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        activity.familyDobEditText.setText(format.format(activity.calendar.getTime()));

    }

}
