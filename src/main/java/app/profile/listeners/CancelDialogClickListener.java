package app.profile.listeners;

import android.view.View;

import in.alderia.chsvishva.Profile.ProfileActivity;

/**
 * Cancels activity.staffDialog, the same dialog StaffSubmitCallback cancels after a successful save.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public CancelDialogClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.staffDialog.cancel();
    }
}
