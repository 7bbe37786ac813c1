/*
 * Dialog button callback that reads the OTP field from the dialog's custom view and checks it.
 * Only when the check passes is the OTP handed to LoginActivity.verifyOtp; a failed check shows as
 * a field error and leaves the dialog open.
 */
package app.login.callback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.util.AppUtils;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * Checks the OTP typed into the dialog before passing it, with the dialog, mobileNo and
 * societyKey, to activity.verifyOtp.
 */
public class OtpVerifyListener implements MaterialDialog.SingleButtonCallback {

    public final LoginActivity activity;
    public final String mobileNo;
    public final String societyKey;

    public OtpVerifyListener(LoginActivity activity, String mobileNo, String societyKey) {
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.societyKey = societyKey;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {

        try {
            View view = dialog.getCustomView();
            // Without a custom view, nothing is checked or sent.
            if (view != null) {
                TextInputEditText otpNumEditText = view.findViewById(R.id.otpNumEditText);
                String otpNumber = otpNumEditText.getText().toString().trim();

                boolean isOtpValidate = false;

                //validate Otp
                if (otpNumber.length() > 0) {
                    // Only a minimum of six characters is enforced: 12345 is rejected, while
                    // 123456 or 1234567 passes, with no upper limit or digit check.
                    if (otpNumber.length() >= 6) {
                        isOtpValidate = true;
                        // Clears an error left from an earlier failed attempt.
                        otpNumEditText.setError(null);
                    } else {
                        otpNumEditText.setError(activity.getResources().getString(R.string.enter_valid_otp_no));
                    }
                } else {
                    otpNumEditText.setError(activity.getResources().getString(R.string.cannotBeEmpty));
                }

                if (isOtpValidate) {
                    // The dialog is not dismissed here; it is passed to verifyOtp along with the
                    // number and key.
                    activity.verifyOtp(otpNumber, dialog, mobileNo, societyKey);
                }
            }
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
