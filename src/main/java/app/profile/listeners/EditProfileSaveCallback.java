/*
 * Handles the reply to a profile save. A successful reply with non-empty text toasts that text,
 * sets RESULT_OK and closes the activity. An empty or missing body asks the user to try again, an
 * error status shows the generic error, and a failure other than cancellation shows the connection
 * message. The dialog passed in is dismissed on every path.
 */
package app.profile.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Profile.EditProfileActivity;
import in.alderia.chsvishva.R;

public class EditProfileSaveCallback implements Callback<String>
{

    public final EditProfileActivity activity;

    public final MaterialDialog dialog;

    public EditProfileSaveCallback(EditProfileActivity activity, MaterialDialog dialog)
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

            // An empty string counts as failure here, while ProfileSaveCallback accepts any
            // non-null body.
            if (body != null && !body.equals(""))
            {

                Toast.makeText(activity.context, body, Toast.LENGTH_SHORT).show();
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
    public void onFailure(Call<String> call, Throwable t)
    {

        if (!call.isCanceled())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }

}
