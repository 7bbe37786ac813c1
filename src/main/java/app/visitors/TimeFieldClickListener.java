/*
 * Opens a time picker for the visit time and writes the picked time into the fragment's time field
 * as hour:minute text.
 */
package app.visitors;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeFieldClickListener implements View.OnClickListener {
    public final VisitorFragment fragment;

    public TimeFieldClickListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The picker always starts at the current time, not at a time picked earlier.
        Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The hour is 0 to 23 even though the dialog runs in 12-hour mode, and neither
                // part is padded, so 9:05 PM becomes 21:5.
                fragment.timeEdit.setText(String.valueOf(hourOfDay) + ":" + String.valueOf(minute));
            }
        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }
}
