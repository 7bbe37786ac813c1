package app.login.callback;

import android.view.View;

import app.api.RetrofitClient;
import app.util.AppUtils;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * Sends mobileNo and societyKey to sendOtp and shows a progress dialog, which SendOtpCallback
 * dismisses when the request ends.
 */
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
            i.b_2<String> call = RetrofitClient.getApiService().sendOtp(mobileNo, societyKey);
            c.a.a.g_2.a_2 builder = new c.a.a.g_2.a_2(activity.context);
            builder.a(R.string.pls_wait_while_we_send_otp);
            builder.A = false;
            builder.h(true, 0);
            builder.m(R.color.colorPrimary);
            c.a.a.g_2 progressDialog = builder.i();

            call.w(new SendOtpCallback(activity, progressDialog));
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
        }
    }
}
