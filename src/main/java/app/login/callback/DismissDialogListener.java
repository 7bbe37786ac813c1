package app.login.callback;

import in.alderia.chsvishva.Login.LoginActivity;

public class DismissDialogListener implements c.a.a.g_2.e_2 {

    public DismissDialogListener(LoginActivity activity) {

    }

    /**
     * Closes the given dialog whatever the action argument is.
     */
    @Override
    public void a(c.a.a.g_2 dialog, c.a.a.b_2 action) {
        dialog.dismiss();
    }
}
