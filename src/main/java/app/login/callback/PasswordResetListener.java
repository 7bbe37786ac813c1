/*
 * Dialog button callback for the new-password dialog. It validates both fields, and if they agree
 * it builds the resetPassword request, shows a blocking progress dialog, enqueues the call with
 * ChangePassCallback and closes the input dialog. Any rejection is shown as field errors, and the
 * input dialog stays open.
 */
package app.login.callback;

import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import app.api.RetrofitClient;
import app.util.AppUtils;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * Action handler for the new-password dialog. Each field is checked on its own, and resetPassword
 * is sent mobileNo, the new password and societyKey only when both fields pass and are equal.
 */
public class PasswordResetListener implements MaterialDialog.SingleButtonCallback {

    public final LoginActivity activity;
    public final String mobileNo;
    public final String societyKey;

    public PasswordResetListener(LoginActivity activity, String mobileNo, String societyKey) {
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.societyKey = societyKey;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        View view = dialog.getCustomView();
        // With no custom view, onClick does nothing.
        if (view != null) {
            TextInputEditText passEditText = view.findViewById(R.id.passEditText);
            TextInputEditText confirmPassEditText = view.findViewById(R.id.confirmPassEditText);

            String password = AppUtils.getTrimmedText(passEditText);
            String confirmPassword = AppUtils.getTrimmedText(confirmPassEditText);

            // Both flags start false and are set only by the inner success branches, so any failed
            // check keeps the request from being sent.
            boolean isPassValidate = false;
            boolean isConfirmPassValidate = false;

            //validate password
            if (TextUtils.isEmpty(password)) {
                passEditText.setError(activity.getResources().getString(R.string.cannotBeEmpty));
            } else {
                // The length range is inclusive: lengths 8 and 12 go on to isValidPassword, while
                // 7 or 13 get the passlength error instead.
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


            // The confirm field is checked on its own, not skipped when the first field fails, so
            // one click can show errors on both fields.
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

            if (isConfirmPassValidate && isPassValidate) {
                // The comparison is exact and case-sensitive, so Abcd1234 and abcd1234 do not
                // match.
                if (password.equals(confirmPassword)) {
                    passEditText.setError(null);
                    confirmPassEditText.setError(null);
                    // If building the call or showing the dialog throws, the error is only logged
                    // and the input dialog is still dismissed below.
                    try {
                        Call<String> call = RetrofitClient.getApiService().resetPassword(mobileNo, password, societyKey);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
                        builder.title(R.string.forgotPass);
                        builder.content("Please wait while we set your new password...");
                        builder.cancelable(false);
                        builder.progress(true, 0);
                        builder.widgetColorRes(R.color.colorPrimary);
                        // The user cannot cancel the progress dialog; ChangePassCallback dismisses
                        // it on every outcome.
                        MaterialDialog progressDialog = builder.show();

                        call.enqueue(new ChangePassCallback(activity, progressDialog));
                    } catch (Exception e) {
                        AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                    }

                    // The input dialog closes right after enqueueing, before the server replies.
                    dialog.dismiss();
                } else {
                    // On a mismatch both fields are flagged, and a toast repeats the message.
                    passEditText.setError(activity.getResources().getString(R.string.passNotMatched));
                    confirmPassEditText.setError(activity.getResources().getString(R.string.passNotMatched));
                    Toast.makeText(activity.context, R.string.passNotMatched, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
