package app.invitation.form.listeners;

import android.widget.Toast;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import c.a.a.g_2;

/**
 * Handles the reply to an invite submission and closes the loading dialog on every path.
 */
public class InviteResponseCallback implements d_2<String> {

    public final AddInviteFormActivity activity;
    public final g_2 dialog;

    public InviteResponseCallback(AddInviteFormActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(b_2<String> call, x<String> response) {
        if (response.a()) {
            String data = response.b;
            // A non-empty body is shown as is and closes the form; a null or empty one keeps the
            // form open.
            if (data != null && !data.equals("")) {
                Toast.makeText(activity.context, data, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void b(b_2<String> call, Throwable t) {
        // The toast is skipped when call.z() returns true, but the dialog is dismissed either way.
        if (!call.z())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
