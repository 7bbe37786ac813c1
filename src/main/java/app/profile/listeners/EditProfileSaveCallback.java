package app.profile.listeners;

import android.app.Activity;
import android.widget.Toast;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Profile.EditProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to an edit-profile save. The dialog passed in is dismissed on every path.
 */
public class EditProfileSaveCallback implements d_2<String>
{

    public final EditProfileActivity activity;

    public final g_2 dialog;

    public EditProfileSaveCallback(EditProfileActivity activity, g_2 dialog)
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

            // Null and empty replies both count as failure and keep the screen open.
            if (s != null && !s.equals(""))
            {

                Toast.makeText(activity.context, s, Toast.LENGTH_SHORT).show();
                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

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
