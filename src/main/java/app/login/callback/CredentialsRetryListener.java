/*
 * Click listener used as the OK action of the invalid-credentials Snackbar shown by
 * LoginResponseCallback.
 */
package app.login.callback;

import android.view.View;

import in.alderia.chsvishva.Login.LoginActivity;

public class CredentialsRetryListener implements View.OnClickListener {

    public CredentialsRetryListener(LoginActivity activity) {

    }

    @Override
    public void onClick(View view) {

    }
}
