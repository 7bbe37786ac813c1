/*
 * Closes the activity's tenant dialog with cancel() when the view is clicked, so any cancel
 * listener set on that dialog also runs.
 */
package app.profile.listeners;

import android.view.View;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class CancelClickListener implements View.OnClickListener {

    private final ProfileActivity activity;

    public CancelClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tenantDialog.cancel();
    }
}
