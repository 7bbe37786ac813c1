/*
 * Handles the server reply to an invite submission whose body is one string. A non-empty body is
 * shown as a toast and ends the form with RESULT_OK. A null or empty body, or an HTTP error,
 * leaves the form open with an error toast. The progress dialog is dismissed on every outcome:
 * success, error or failure.
 */
package app.invitation.form.listeners;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class InviteResponseCallback implements Callback<String> {

    public final AddInviteFormActivity activity;
    public final MaterialDialog dialog;

    public InviteResponseCallback(AddInviteFormActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String data = response.body();
            // Both null and "" count as no data, so a 200 reply with an empty body keeps the
            // activity open.
            if (data != null && !data.equals("")) {
                Toast.makeText(activity.context, data, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The toast is skipped when call.isCanceled() returns true, but the dialog is dismissed either way.
        if (!call.isCanceled())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
