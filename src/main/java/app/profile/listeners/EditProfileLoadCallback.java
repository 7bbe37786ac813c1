/*
 * Fills the edit-profile form when the profile request answers. A successful reply with a body is
 * stored on the activity. Its text fields are then copied into the edit texts, spinner items are
 * chosen by matching adapter entries, and a gender radio button is checked. Glide loads the photo,
 * and hobbies, abnrmltyDsc and mdclHstry are copied onto the activity. Each path, including a
 * failure, ends by dismissing the dialog passed in.
 */
package app.profile.listeners;

import android.widget.Toast;

import app.download.UserPrefs;
import app.tenant.model.ProfileDetailsModel;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Profile.EditProfileActivity;
import in.alderia.chsvishva.R;
import com.bumptech.glide.Glide;

import java.util.Objects;

public class EditProfileLoadCallback implements Callback<ProfileDetailsModel>
{

    public final EditProfileActivity activity;

    public final MaterialDialog dialog;

    public EditProfileLoadCallback(EditProfileActivity activity, MaterialDialog dialog)
    {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onResponse(Call<ProfileDetailsModel> call, Response<ProfileDetailsModel> response)
    {

        if (response.isSuccessful())
        {

            activity.profileModel = response.body();

            if (activity.profileModel != null)
            {

                // Throws when no user is stored, which stops the fill before any field is set.
                Objects.requireNonNull(UserPrefs.getUser());

                activity.nameEditText.setText(activity.profileModel.getName());
                activity.middleNameEditText.setText(activity.profileModel.getMiddleName());
                activity.lastNameEditText.setText(activity.profileModel.getLastName());
                activity.dateOfBirthEditText.setText(activity.profileModel.getDob());
                activity.emailEditText.setText(activity.profileModel.getEmail());
                activity.contactEditText.setText(activity.profileModel.getPrimaryContact());

                // ArrayAdapter.getPosition returns -1 for a value that is not in the adapter, and
                // that value goes to setSelection unchanged.
                int actualPosition = activity.bloodGroupAdapter.getPosition(activity.profileModel.getBloodGroup());
                activity.bloodGroupSpinner.setSelection(actualPosition);
                activity.motherTongueSpinner.setSelection(activity.motherTongueAdapter.getPosition(activity.profileModel.userLang));
                activity.occupationSpinner.setSelection(activity.occupationAdapter.getPosition(activity.profileModel.userOcupation));
                // Only the exact strings Male and Female check a button; any other value,
                // including null, leaves both buttons as they were.
                if ("Male".equals(activity.profileModel.userGender)) {
                    activity.maleRadioButton.setChecked(true);
                } else if ("Female".equals(activity.profileModel.userGender)) {
                    activity.femaleRadioButton.setChecked(true);
                }
                // Glide loads proimg in the background and sets it on the image view once it is
                // ready.
                Glide.with(activity.context).load(activity.profileModel.proimg).into(activity.profileImageView);

                // These values are kept on the activity and are not bound to any view in this
                // callback.
                activity.hobbies = activity.profileModel.getHobbies();
                activity.abnrmltyDsc = activity.profileModel.getAbnrmltyDsc();
                activity.mdclHstry = activity.profileModel.getMdclHstry();

            }
            else
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();

            dialog.dismiss();

        }
        else
        {

            dialog.dismiss();

            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onFailure(Call<ProfileDetailsModel> call, Throwable t)
    {

        // A cancelled call closes the dialog without a toast.
        if (!call.isCanceled())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();

        dialog.dismiss();

    }

}
