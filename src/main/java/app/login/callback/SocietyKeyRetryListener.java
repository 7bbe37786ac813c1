/*
 * Click listener set as the OK action of the invalid-society-key Snackbar shown by
 * LoginResponseCallback.
 */
package app.login.callback;

import android.view.View;

import in.alderia.chsvishva.Login.LoginActivity;

public class SocietyKeyRetryListener implements View.OnClickListener {

    public SocietyKeyRetryListener(LoginActivity activity) {

    }

    @Override
    public void onClick(View view) {

    }
}
