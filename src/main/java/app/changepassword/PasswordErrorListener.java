/*
 * Action for the wrong-old-password snackbar; tapping dismisses the snackbar and runs no code of
 * its own.
 */
package app.changepassword;

import android.view.View;

public class PasswordErrorListener implements View.OnClickListener {
    public PasswordErrorListener(final ChangePasswordFragment fragment) {}

    @Override
    public void onClick(final View v) {

    }
}
