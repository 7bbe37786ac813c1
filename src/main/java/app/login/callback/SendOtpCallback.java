/*
 * Retrofit callback for the resendOtp request made by SendOtpClickListener. The progress dialog it
 * receives is dismissed in every outcome.
 */
package app.login.callback;

import retrofit2.Callback;
import retrofit2.Call;
import com.afollestad.materialdialogs.MaterialDialog;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * When response.isSuccessful() holds, shows the response body as a toast, hides the resend link, and shows
 * and starts the OTP timer. Otherwise it shows a generic error toast.
 */
public class SendOtpCallback implements Callback<String> {

    public final MaterialDialog progressDialog;
    public final LoginActivity activity;

    public SendOtpCallback(LoginActivity activity, MaterialDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        if (response.isSuccessful()) {
            // The server's reply text is shown as the toast message.
            Toast.makeText(activity.context, response.body(), Toast.LENGTH_SHORT).show();

            // The resend link is hidden and the timer shown before startOtpTimer runs, so only the
            // timer is visible once counting begins.
            activity.resendOtpTextView.setVisibility(View.GONE);
            activity.timerTextView.setVisibility(View.VISIBLE);
            activity.startOtpTimer();
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        // Placed after both branches so the dialog closes whether the reply succeeded or not.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A canceled call shows no toast.
        if (!(call.isCanceled())) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
    }
}
