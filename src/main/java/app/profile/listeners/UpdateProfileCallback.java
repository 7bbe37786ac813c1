package app.profile.listeners;

import android.widget.Toast;

import c.a.a.g_2;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to the staff submit. The progress dialog passed in is dismissed on every path.
 */
public class UpdateProfileCallback implements i.d_2<String> {
    public final ProfileActivity activity;
    public final g_2 dialog;

    public UpdateProfileCallback(ProfileActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(i.b_2<String> call, i.x<String> res) {
        if (res.a()) {
            // Stored on the activity before the check, so it holds the latest reply even when that
            // reply is empty.
            activity.responseMessage = res.b;
            if (activity.responseMessage != null && !activity.responseMessage.equals("")) {
                Toast.makeText(activity.context, activity.responseMessage, Toast.LENGTH_SHORT).show();
                // The form dialog closes only on a non-empty successful reply. After an error the
                // form stays open with its entries.
                activity.dialog.cancel();
                activity.refresh();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void b(i.b_2<String> call, Throwable t) {
        if (!call.z())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
