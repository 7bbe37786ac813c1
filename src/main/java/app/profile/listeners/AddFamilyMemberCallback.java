/*
 * Handles the server reply to an add-family-member request sent by AddFamilyMemberClickListener,
 * which passes in the progress dialog it opened. A successful reply with a non-empty body closes
 * the family form, reloads the profile and shows the body text as a toast. Every other outcome
 * shows an error message instead. The progress dialog is dismissed at the end of both callbacks,
 * whatever the outcome.
 */
package app.profile.listeners;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

public class AddFamilyMemberCallback implements Callback<String> {
    public final ProfileActivity activity;
    public final MaterialDialog dialog;

    public AddFamilyMemberCallback(ProfileActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // An HTTP success with a null or empty body counts as a failed add, so the family form
            // stays open and can be submitted again.
            if (response.body() != null && !response.body().equals("")) {
                // activity.familyDialog is a different dialog from this.dialog. On success both
                // are closed.
                activity.familyDialog.dismiss();
                activity.loadProfile();
                Toast.makeText(activity.context, response.body(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx status lands here and gets the same message as a network failure.
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A call cancelled on purpose fails quietly. Any other failure shows a snackbar on the
        // activity's root layout.
        if (!call.isCanceled())
            Snackbar.make(activity.rootLayout, R.string.chck_internet, Snackbar.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
