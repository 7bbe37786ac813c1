/*
 * Handles the reply to a login request. On success it records the logged-in user, opens Navigation
 * and closes the login screen. On a failure code it shows a persistent Snackbar whose OK action is
 * chosen for that code. The progress dialog is closed before any branch runs.
 */
package app.login.callback;

import retrofit2.Callback;
import retrofit2.Call;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import retrofit2.Response;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Handles the login reply and branches on the status code read from response.raw().code().
 */
public class LoginResponseCallback implements Callback<UserDataModel> {

    public final MaterialDialog progressDialog;
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<UserDataModel> call, Response<UserDataModel> response) {
        // Dismissing first means no spinner is left behind by any branch, including one that
        // throws.
        progressDialog.dismiss();

        try {
            // raw() gives the OkHttp response, so this is the plain HTTP status code, such as the
            // 400 or 404 matched below.
            int statusCode = response.raw().code();

            switch (statusCode) {
                case 200:
                    UserDataModel result = response.body();

                    // The logged-in flag is written before the user is saved.
                    UserPrefs.prefs.edit().putBoolean("is_logged_in", true).apply();
                    UserPrefs.saveUser(result);

                    // The user is read back from UserPrefs. requireNonNull throws if nothing is
                    // stored, and the catch below only logs it, so navigation is skipped.
                    UserDataModel user = Objects.requireNonNull(UserPrefs.getUser());
                    Log.d("suc", "--" + user.username + " " + user.soc_key);
                    Log.d("respo", "=====" + user.firstName + " " + user.lastName + " " + user.email + " " + user.type);
                    // Calling finish() after starting Navigation removes the login screen from the
                    // back stack, so Back does not return to it.
                    activity.startActivity(new Intent(activity, Navigation.class));
                    activity.finish();
                    break;
                case 400: {//password or username incorrect
                    Snackbar sn = Snackbar.make(activity.loginButton, R.string.invalidCredential, Snackbar.LENGTH_INDEFINITE);
                    sn.setAction(R.string.ok, new CredentialsRetryListener(activity));
                    sn.show();
                    break;
                }
                // A 404 marks the society key field itself with the error text, as well as showing
                // the Snackbar.
                case 404: {//invalid society key
                    activity.societyKeyEditText.setFocusable(true);
                    activity.societyKeyEditText.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.invalidSocietyKey)).toString());
                    Snackbar sn = Snackbar.make(activity.loginButton, R.string.invalidSocietyKey, Snackbar.LENGTH_INDEFINITE);
                    sn.setAction(R.string.ok, new SocietyKeyRetryListener(activity));
                    sn.show();
                    break;
                }
                // Any status not matched above, such as 401 or 500, lands here.
                default: {//something went wrong retry
                    Snackbar sn = Snackbar.make(activity.loginButton, R.string.something_went_wrong, Snackbar.LENGTH_INDEFINITE);
                    sn.setAction(R.string.ok, new RetryClickListener(activity));
                    sn.show();
                    break;
                }
            }

        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    /**
     * Network and conversion failures arrive here. A canceled call shows no Snackbar, but the
     * dialog is dismissed either way.
     */
    @Override
    public void onFailure(Call<UserDataModel> call, Throwable t) {
        if (!(call.isCanceled())) {
            Snackbar.make(activity.loginButton, R.string.chck_internet, Snackbar.LENGTH_SHORT)
                    .show();
        }
        progressDialog.dismiss();
    }
}
