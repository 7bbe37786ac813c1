package app.login.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import app.api.RetrofitClient;
import app.util.AppUtils;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * Action handler for the new-password dialog. Each field is checked on its own, and changePassword
 * is sent username, the new password and otp only when both fields pass and are equal.
 */
public class PasswordResetListener implements c.a.a.g_2.e_2 {

    public final LoginActivity activity;
    public final String username;
    public final String otp;

    public PasswordResetListener(LoginActivity activity, String username, String otp) {
        this.activity = activity;
        this.username = username;
        this.otp = otp;
    }

    @Override
    public void a(c.a.a.g_2 dialog, c.a.a.b_2 action) {
        // If the dialog has no view, nothing is checked and the dialog stays open.
        View view = dialog.e.p;
        if (view != null) {
            TextInputEditText passEditText = view.findViewById(R.id.passEditText);
            TextInputEditText confirmPassEditText = view.findViewById(R.id.confirmPassEditText);

            String password = AppUtils.getTrimmedText(passEditText);
            String confirmPassword = AppUtils.getTrimmedText(confirmPassEditText);

            boolean isPassValidate = false;
            boolean isConfirmPassValidate = false;

            //validate password
            if (TextUtils.isEmpty(password)) {
                passEditText.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            } else {
                // Trimmed length must be 8 to 12 inclusive. For example, 12 characters reach
                // isValidPassword, while 13 get the passlength error.
                if (password.length() >= 8 && password.length() <= 12) {
                    if (LoginActivity.isValidPassword(password)) {
                        passEditText.setError(null);
                        isPassValidate = true;
                    } else
                        passEditText.setError(activity.getResources().getString(R.string.notValid));
                } else {
                    passEditText.setError(activity.getResources().getString(R.string.passlength));
                }
            }


            // The confirm field gets the same checks independently, so both fields can show errors
            // at the same time.
            if (TextUtils.isEmpty(confirmPassword)) {
                confirmPassEditText.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            } else {
                if (confirmPassword.length() >= 8 && confirmPassword.length() <= 12) {
                    if (LoginActivity.isValidPassword(confirmPassword)) {
                        confirmPassEditText.setError(null);
                        isConfirmPassValidate = true;
                    }

                    else
                        confirmPassEditText.setError(activity.getResources().getString(R.string.notValid));

                } else
                    confirmPassEditText.setError(activity.getResources().getString(R.string.passlength));
            }

            // Equality is compared only after both fields are valid on their own. A mismatch marks
            // both fields and keeps the dialog open.
            if (isConfirmPassValidate && isPassValidate) {
                if (password.equals(confirmPassword)) {
                    passEditText.setError(null);
                    confirmPassEditText.setError(null);
                    try {
                        i.b_2<String> call = RetrofitClient.getApiService().changePassword(username, password, otp);
                        c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity.context);
                        builder.j(R.string.forgotPass);
                        builder.b("Please wait while we set your new password...");
                        builder.A = false;
                        builder.h(true, 0);
                        builder.m(R.color.colorPrimary);
                        c.a.a.g_2 progressDialog = builder.i();

                        // ChangePassCallback dismisses this progress dialog when the request ends.
                        call.w(new ChangePassCallback(activity, progressDialog));
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }

                    // This runs even if the try block threw, so the dialog closes whenever the two
                    // passwords matched.
                    dialog.dismiss();
                } else {
                    passEditText.setError(activity.getResources().getString(R.string.passNotMatched));
                    confirmPassEditText.setError(activity.getResources().getString(R.string.passNotMatched));
                    Toast.makeText(activity.context, R.string.passNotMatched, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
