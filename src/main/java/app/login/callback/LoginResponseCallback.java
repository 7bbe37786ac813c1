package app.login.callback;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import app.download.UserPrefs;
import app.login.model.UserDataModel;
import app.util.AppUtils;

import i.x;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

import java.util.Objects;

/**
 * Handles the login reply and branches on the status code read from response.a.e.
 */
public class LoginResponseCallback implements i.d_2<UserDataModel> {

    public final c.a.a.g_2 progressDialog;
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity, c.a.a.g_2 progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i.b_2<UserDataModel> call, x<UserDataModel> response) {
        // Dismissed first, before any branch, so the dialog closes even when a branch throws.
        progressDialog.dismiss();

        try {
            int statusCode = response.a.e;

            switch (statusCode) {
                case 200:
                    UserDataModel result = response.b;

                    // The logged-in flag is written before the user is saved. It stays set even
                    // though this branch then throws.
                    UserPrefs.prefs.edit().putBoolean("is_logged_in", true).apply();
                    UserPrefs.saveUser(result);

                    // A null user makes this throw NullPointerException, which the catch logs as
                    // well.
                    Objects.requireNonNull(UserPrefs.getUser());
                    Log.d("suc", "--null null");
                    Log.d("respo", "=====null null null null");
                    // the success path always ends in the catch below
                    throw null;
                // Each error branch shows an indefinite Snackbar that remains until the user taps
                // OK.
                case 400: {//password or username incorrect
                    Snackbar sn = Snackbar.make(activity.loginButton, R.string.invalidCredential, Snackbar.LENGTH_INDEFINITE);
                    sn.setAction(R.string.ok, new CredentialsRetryListener(activity));
                    sn.show();
                    break;
                }
                case 404: {//invalid society key
                    // On 404 the society key field gets an error as well as the Snackbar.
                    activity.societyKeyEditText.setFocusable(true);
                    activity.societyKeyEditText.setError(AppUtils.newBuilder("").append(activity.getResources().getString(R.string.invalidSocietyKey)).toString());
                    Snackbar sn = Snackbar.make(activity.loginButton, R.string.invalidSocietyKey, Snackbar.LENGTH_INDEFINITE);
                    sn.setAction(R.string.ok, new SocietyKeyRetryListener(activity));
                    sn.show();
                    break;
                }
                // Any other status lands here, including success codes other than 200.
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

    @Override
    public void b(i.b_2<UserDataModel> call, Throwable t) {
        if (!(call.z())) {
            Snackbar.make(activity.loginButton, R.string.chck_internet, Snackbar.LENGTH_SHORT)
                    .show();
        }
        progressDialog.dismiss();
    }
}
