/*
 * Closes the vehicle dialog held on ProfileActivity when the bound view is clicked. It uses cancel
 * rather than dismiss, so any cancel listener on that dialog runs too.
 */
package app.profile.listeners;

import android.view.View;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public DismissDialogClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancels activity.vehicleDialog, not the activity.staffDialog that CancelDialogClickListener
        // closes.
        activity.vehicleDialog.cancel();
    }
}
