package app.login.callback;

import in.alderia.chsvishva.Login.LoginActivity;

public class CancelDialogListener implements c.a.a.g_2.e_2 {

    public CancelDialogListener(LoginActivity activity) {

    }

    /**
     * Closes the dialog for any action value passed in.
     */
    @Override
    public void a(c.a.a.g_2 dialog, c.a.a.b_2 action) {
        dialog.dismiss();
    }
}
