package app.profile.listeners;

import android.view.View;

import in.alderia.chsvishva.Profile.ProfileActivity;

/**
 * Cancels the activity's familyDialog on click. Nothing else is undone.
 */
public class ProfileCancelListener implements View.OnClickListener
{

    public final ProfileActivity activity;

    public ProfileCancelListener(ProfileActivity activity)
    {

        this.activity = activity;

    }

    @Override
    public void onClick(View view)
    {

        activity.familyDialog.cancel();

    }

}
