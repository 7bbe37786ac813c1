/*
 * Click listener that asks the server to resend the OTP for the stored mobileNo and societyKey. It
 * shows a non-cancelable progress dialog and enqueues the call with SendOtpCallback, which closes
 * that dialog.
 */
package app.login.callback;

import retrofit2.Call;
import com.afollestad.materialdialogs.MaterialDialog;
import android.view.View;

import app.api.RetrofitClient;
import app.util.AppUtils;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

public class SendOtpClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final String mobileNo;
    public final String societyKey;

    public SendOtpClickListener(LoginActivity activity, String mobileNo, String societyKey) {
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.societyKey = societyKey;
    }

    @Override
    public void onClick(View v) {
        try {
            // The call is built before the dialog is shown, so a failure here leaves no dialog
            // open.
            Call<String> call = RetrofitClient.getApiService().resendOtp(mobileNo, societyKey);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
            builder.content(R.string.pls_wait_while_we_send_otp);
            builder.cancelable(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorPrimary);
            MaterialDialog progressDialog = builder.show();

            // enqueue runs the request off the calling thread and returns at once.
            call.enqueue(new SendOtpCallback(activity, progressDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
