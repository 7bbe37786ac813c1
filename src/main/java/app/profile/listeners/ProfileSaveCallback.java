/*
 * Handles the save reply on the profile screen. A successful reply with a body toasts it,
 * dismisses familyDialog and reloads through loadProfile. A null body or an error status shows a
 * toast and leaves familyDialog open. The dialog passed in is dismissed on every path, and a
 * cancelled call shows no toast.
 */
package app.profile.listeners;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

public class ProfileSaveCallback implements Callback<String>
{

    public final ProfileActivity activity;

    public final MaterialDialog dialog;

    public ProfileSaveCallback(ProfileActivity activity, MaterialDialog dialog)
    {

        this.activity = activity;

        this.dialog = dialog;

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {

        if (response.isSuccessful())
        {

            String body = response.body();

            // Any non-null body counts as success, including an empty string, which gives an empty
            // toast.
            if (body != null)
            {

                Toast.makeText(activity.context, body, Toast.LENGTH_SHORT).show();

                activity.familyDialog.dismiss();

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
    public void onFailure(Call<String> call, Throwable t)
    {

        if (!call.isCanceled())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }

}
