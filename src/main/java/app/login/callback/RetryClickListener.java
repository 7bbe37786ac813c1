/*
 * Click listener set as the OK action of LoginResponseCallback's generic-error Snackbar.
 */
package app.login.callback;

import android.view.View;

import in.alderia.chsvishva.Login.LoginActivity;

public class RetryClickListener implements View.OnClickListener {

    public RetryClickListener(LoginActivity activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
