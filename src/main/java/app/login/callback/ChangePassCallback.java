package app.login.callback;

import android.widget.Toast;

import i.x;

import in.alderia.chsvishva.Login.LoginActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the change-password reply. Every path dismisses the progress dialog.
 */
public class ChangePassCallback implements i.d_2<String> {

    public final c.a.a.g_2 progressDialog;
    public final LoginActivity activity;

    public ChangePassCallback(LoginActivity activity, c.a.a.g_2 progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i.b_2<String> call, x<String> response) {

        if (response.a()) {
            progressDialog.dismiss();
            String msg = response.b;

            // A null or empty body falls back to the cannotChngPass message. Otherwise the body
            // text is shown.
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
    public void b(i.b_2<String> call, Throwable t) {
        if (!(call.z())) {
            Toast.makeText(activity.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }
}
