/*
 * Retrofit callback for the add-tenant and tenant-status requests on ProfileActivity. A successful
 * reply with a body shows that text and calls loadProfile. A null body shows plsTryAgain, an error
 * status shows something_went_wrong, and a non-cancelled failure shows chck_internet. Unlike
 * StaffSubmitCallback, it neither closes a form dialog nor stores the reply on the activity.
 */
package app.profile.listeners;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the add-tenant and tenant-status replies. The list refreshes only for a
 * successful response with a non-null body. The progress dialog is dismissed on every path.
 */
public class TenantSubmitCallback implements Callback<String> {
    /**
     * Supplies the context for toasts and the loadProfile reload.
     */
    private final ProfileActivity activity;
    private final MaterialDialog progressDialog;

    public TenantSubmitCallback(ProfileActivity activity,
                                 MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String responseData = response.body();
            // Only null is rejected, so an empty string still passes, shows an empty toast and
            // reloads the profile.
            if (responseData != null) {
                // The server's body text is shown to the user as it is.
                Toast.makeText(activity.context, responseData, Toast.LENGTH_SHORT).show();
                activity.loadProfile();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call was stopped on purpose, so no connectivity message is shown for it.
        if (!call.isCanceled())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
}
