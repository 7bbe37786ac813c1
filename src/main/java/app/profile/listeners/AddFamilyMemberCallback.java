package app.profile.listeners;

import android.widget.Toast;

import c.a.a.g_2;

import com.google.android.material.snackbar.Snackbar;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to the add-family-member request. The wait dialog passed in is dismissed on
 * every outcome.
 */
public class AddFamilyMemberCallback implements i.d_2<String> {
    public final ProfileActivity activity;
    public final g_2 dialog;

    public AddFamilyMemberCallback(ProfileActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(i.b_2<String> call, i.x<String> response) {
        // A non-empty body is shown as a toast and triggers a refresh. A null or empty body asks
        // the user to retry, and any other reply shows the connection message.
        if (response.a()) {
            if (response.b != null && !response.b.equals("")) {
                // activity.progressDialog is a different dialog from this.dialog. On success both
                // are closed.
                activity.progressDialog.dismiss();
                activity.refresh();
                Toast.makeText(activity.context, response.b, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void b(i.b_2<String> call, Throwable t) {
        if (!call.z())
            Snackbar.make(activity.rootLayout, R.string.chck_internet, Snackbar.LENGTH_SHORT).m();
        dialog.dismiss();
    }
}
