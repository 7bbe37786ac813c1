package app.invitation.form.listeners;

import android.widget.Toast;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.List;

import app.invitation.model.UnitNumberModel;
import c.a.a.g_2;

/**
 * Puts the returned unit numbers into the activity's adapter and closes the loading dialog on
 * every path.
 */
public class UnitListCallback implements d_2<List<UnitNumberModel>> {

    public final AddInviteFormActivity activity;
    public final g_2 dialog;

    public UnitListCallback(AddInviteFormActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(b_2<List<UnitNumberModel>> call,
                  x<List<UnitNumberModel>> response) {
        if (response.a()) {
            // The body is stored even when null, so a null reply also clears activity.units.
            activity.units = response.b;
            if (activity.units != null) {
                activity.unitNumAdapter.setItems(activity.units);
            } else {
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<List<UnitNumberModel>> call, Throwable t) {
        // The toast is skipped when call.z() returns true, but the dialog is dismissed either way.
        if (!call.z())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
