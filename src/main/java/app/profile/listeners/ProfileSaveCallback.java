package app.profile.listeners;

import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to a profile save. Every outcome ends by dismissing the dialog passed in.
 */
public class ProfileSaveCallback implements d_2<String>
{

    public final ProfileActivity activity;

    public final g_2 dialog;

    public ProfileSaveCallback(ProfileActivity activity, g_2 dialog)
    {

        this.activity = activity;

        this.dialog = dialog;

    }

    @Override
    public void a(b_2<String> call, x<String> response)
    {

        if (response.a())
        {

            String s = response.b;

            // A null body counts as a failed save. An empty string is still shown as a success.
            if (s != null)
            {

                Toast.makeText(activity.context, s, Toast.LENGTH_SHORT).show();

                activity.bottomSheetDialog.dismiss();

                // Reloads the profile once the sheet is closed.
                activity.loadProfile();

            }
            else
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();

        }
        else
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }

    @Override
    public void b(b_2<String> call, Throwable t)
    {

        if (!call.z())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }

}
