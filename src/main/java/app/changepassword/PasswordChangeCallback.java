/*
 * Handles the change-password reply by branching on the raw HTTP status. A 200 clears the stored
 * user and restarts at the login screen. A 401 marks the old-password field and shows an
 * indefinite snackbar. Any other status shows an indefinite generic-error snackbar. A failure not
 * caused by cancelling shows a short check-internet snackbar.
 */
package app.changepassword;

import android.content.Intent;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Base.App;
import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

import app.download.UserPrefs;
import app.util.AppUtils;

public class PasswordChangeCallback implements Callback<String> {
    /**
     * Supplies the views, resources and context used for errors and the toast.
     */
    public final ChangePasswordFragment fragment;
    public final MaterialDialog progressDialog;

    public PasswordChangeCallback(ChangePasswordFragment fragment, MaterialDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Dismissed before anything else, so the dialog closes even if the handling below throws.
        progressDialog.dismiss();
        try {
            int code = response.raw().code();
            // Only exactly 200 counts as success; a 204, for example, takes the generic-error
            // branch.
            if (code != 200) {
                Snackbar snackbar;
                if (code != 401) {
                    snackbar = Snackbar.make(fragment.saveButton, R.string.something_went_wrong, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.ok, new ServerErrorListener(fragment));
                } else {
                    // The server rejected the old password
                    fragment.oldPassEdit.setError(fragment.getResources().getString(R.string.notValid));
                    snackbar = Snackbar.make(fragment.saveButton, fragment.getString(R.string.notValid), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Ok", new PasswordErrorListener(fragment));
                }
                snackbar.show();
            } else {
                // Password changed: clear the stored user and send them back to the login screen
                UserPrefs.clearUser();
                Intent intent = new Intent(App.context, LoginActivity.class);
                // App.context is not an Activity, so NEW_TASK is needed to start one from it.
                // CLEAR_TASK drops the existing back stack so Back cannot return to the signed-in
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                App.context.startActivity(intent);
                Toast.makeText(fragment.context, "You Password has been changed, pls login again for security checkup :)", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is logged and swallowed.
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // A cancelled call shows no snackbar, but the dialog is still dismissed.
        if (!call.isCanceled())
            Snackbar.make(fragment.saveButton, R.string.chck_internet, Snackbar.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

}
