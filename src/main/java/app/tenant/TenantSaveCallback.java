/*
 * Handles the plain-text reply to a tenant save call. The progress dialog passed in at
 * construction is closed first, on both the response path and the failure path. On success the
 * server's own text is the message shown to the user.
 */
package app.tenant;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a tenant sent from its own screen (add or edit): a non-empty body is shown and the
 * screen closes; the progress dialog is dismissed on every path.
 */
public class TenantSaveCallback implements Callback<String> {
    public final Activity activity;
    public final MaterialDialog progressDialog;

    public TenantSaveCallback(Activity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        progressDialog.dismiss();
        // Success needs all three: a 2xx code, a body, and non-empty text. A 200 reply with no
        // text falls through to the retry branch and leaves the screen open.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            Toast.makeText(activity, response.body(), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (response.isSuccessful()) {
            // A 2xx reply with a null or empty body keeps the activity open, so the user can send
            // again.
            Toast.makeText(activity, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
        } else {
            // Any non-2xx code, for example 404 or 500, gets the generic error.
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        progressDialog.dismiss();
        // Retrofit calls onFailure only when no HTTP reply could be read, which is why this branch
        // shows the connectivity message.
        Toast.makeText(activity, R.string.chck_internet, Toast.LENGTH_SHORT).show();
    }
}
