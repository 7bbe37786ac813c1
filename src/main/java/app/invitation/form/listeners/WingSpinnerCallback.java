package app.invitation.form.listeners;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.invitation.model.WingModel;
import c.a.a.g_2;

/**
 * Fills the given spinner from the wing list and closes the loading dialog on every path.
 */
public class WingSpinnerCallback implements d_2<List<WingModel>> {

    public final AddInviteFormActivity activity;
    public final Spinner spinner;
    public final g_2 dialog;

    public WingSpinnerCallback(AddInviteFormActivity activity,
                               Spinner spinner, g_2 dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void a(b_2<List<WingModel>> call,
                  x<List<WingModel>> response) {
        if (response.a()) {
            // The body is stored even when null, so a null reply also clears activity.wings.
            activity.wings = response.b;
            if (activity.wings != null) {
                activity.unitNames = new ArrayList<>();

                // The placeholder must stay at index 0 and match UnitSpinnerListener's check
                // exactly, or it would be accepted as a real choice.
                activity.unitNames.add(0, "--Select Option--");
                for (WingModel wingModel : activity.wings) {
                    if (wingModel != null)
                        activity.unitNames.add(null);
                }
                // A new adapter replaces the old one on each reply, so entries are rebuilt rather
                // than appended.
                activity.spinnerAdapter =
                        new ArrayAdapter<>(activity.context, R.layout.spinner_item,
                                activity.unitNames);
                activity.spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinner.setAdapter(activity.spinnerAdapter);

            } else {
                Toast.makeText(activity.context,
                        R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so no reply leaves the loading dialog open.
        dialog.dismiss();
    }

    @Override
    public void b(b_2<List<WingModel>> call, Throwable t) {
        // The toast is skipped when call.z() returns true, but the dialog is dismissed either way.
        if (!call.z())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
