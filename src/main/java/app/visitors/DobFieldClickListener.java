/*
 * Opens a date picker for the visitor's date of birth, starting on the date held in the fragment's
 * dobCalendar.
 */
package app.visitors;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DobFieldClickListener implements View.OnClickListener {
    public final VisitorFragment fragment;
    public final DatePickerDialog.OnDateSetListener dobSetListener;

    public DobFieldClickListener(VisitorFragment fragment, DatePickerDialog.OnDateSetListener dobSetListener) {
        this.fragment = fragment;
        this.dobSetListener = dobSetListener;
    }

    @Override
    public void onClick(View v) {
        // Unlike the visit date picker, no minimum date is set here, so past dates can be chosen.
        new DatePickerDialog(fragment.context, dobSetListener,
                fragment.dobCalendar.get(Calendar.YEAR), fragment.dobCalendar.get(Calendar.MONTH),
                fragment.dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
