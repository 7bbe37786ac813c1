/*
 * Retrofit callback for the staff insert queued by StaffSubmitListener. A successful reply with a
 * non-empty body shows that text, cancels activity.staffDialog and reloads the profile. An empty
 * or null body shows plsTryAgain, an error status shows something_went_wrong, and a failed call
 * shows chck_internet unless it was cancelled.
 */
package app.profile.listeners;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to the staff submit. The progress dialog passed in is dismissed on every path.
 */
public class StaffSubmitCallback implements Callback<String> {
    /**
     * Provides the context, the responseMessage field, the staffDialog and loadProfile used on
     * success.
     */
    public final ProfileActivity activity;
    /**
     * The progress dialog StaffSubmitListener showed before queuing the call.
     */
    public final MaterialDialog dialog;

    public StaffSubmitCallback(ProfileActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> res) {
        if (res.isSuccessful()) {
            // Stored on the activity before the check, so it holds the latest reply even when that
            // reply is empty.
            activity.responseMessage = res.body();
            if (activity.responseMessage != null && !activity.responseMessage.equals("")) {
                Toast.makeText(activity.context, activity.responseMessage, Toast.LENGTH_SHORT).show();
                // The form dialog closes only on a non-empty successful reply. After an error the
                // form stays open with its entries.
                activity.staffDialog.cancel();
                // The profile is reloaded only in this branch, after the form dialog is cancelled.
                activity.loadProfile();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call gets no toast, but the progress dialog is still closed below.
        if (!call.isCanceled())
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
