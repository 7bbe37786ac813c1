package app.login.callback;

import android.view.View;
import android.widget.Toast;

import i.x;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * When response.a() holds, shows the response body as a toast, hides the resend link, and shows
 * and starts the OTP timer. Otherwise it shows a generic error toast.
 */
public class SendOtpCallback implements i.d_2<String> {

    public final c.a.a.g_2 progressDialog;
    public final LoginActivity activity;

    public SendOtpCallback(LoginActivity activity, c.a.a.g_2 progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i.b_2<String> call, x<String> response) {

        if (response.a()) {
            Toast.makeText(activity.context, response.b, Toast.LENGTH_SHORT).show();

            activity.resendOtpTextView.setVisibility(View.GONE);
            activity.timerTextView.setVisibility(View.VISIBLE);
            activity.startOtpTimer();
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        // The progress dialog is dismissed on both branches.
        progressDialog.dismiss();
    }

    @Override
    public void b(i.b_2<String> call, Throwable t) {
        if (!(call.z())) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
    }
}
