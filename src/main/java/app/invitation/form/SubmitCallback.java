/*
 * Handles the reply to the invite submission: a non-empty body is shown as a toast and the invite
 * list is reloaded, while an empty body, an error status or a non-canceled failure shows a fixed
 * message. Every path ends by closing the progress dialog.
 */
package app.invitation.form;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class SubmitCallback implements Callback<String> {

    public final InviteListFragment fragment;
    public final MaterialDialog dialog;

    public SubmitCallback(InviteListFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onResponse( Call<String> call,  Response<String> response) {

        if (response.isSuccessful()) {
            String data = response.body();

            // Both null and "" count as no data, so the list is reloaded only when the server sent
            // text back.
            if (data != null && !data.equals("")) {

                Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT).show();
                fragment.loadInviteList();

            } else {
                // No data found
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Server returned with an error
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        // Runs after all three response branches, so the non-cancelable progress dialog closes
        // whatever the response was.
        dialog.dismiss();

    }

    @Override
    public void onFailure( Call<String> call,  Throwable t) {


        // When call.isCanceled() is true, no toast is shown and the dialog is just closed.
        if (!call.isCanceled()) {
            // Check internet connection
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();

    }
}
