/*
 * Retrofit callback that PasswordResetListener attaches to its resetPassword call. It reports the
 * outcome in a toast and dismisses the progress dialog it was given on every path: success, HTTP
 * error or network failure.
 */
package app.login.callback;

import retrofit2.Callback;
import retrofit2.Call;
import com.afollestad.materialdialogs.MaterialDialog;
import android.widget.Toast;

import retrofit2.Response;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

public class ChangePassCallback implements Callback<String> {

    public final MaterialDialog progressDialog;
    public final LoginActivity activity;

    public ChangePassCallback(LoginActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {
            progressDialog.dismiss();
            String msg = response.body();

            // A successful reply with a null or empty body falls back to the cannotChngPass
            // string; any other body is shown as the toast text.
            Toast toast = (msg == null || msg.equals("")) ?
                    Toast.makeText(activity.context, R.string.cannotChngPass, Toast.LENGTH_LONG) :
                    Toast.makeText(activity.context, msg, Toast.LENGTH_LONG);
            toast.show();
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A canceled call skips the toast, but the dialog is still dismissed.
        if (!(call.isCanceled())) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }
}
