package app.invitation.form;

import c.a.a.b_2;
import c.a.a.g_2;

/**
 * Closes the dialog from the button it is bound to, with no other effect.
 */
public class CancelDialogButtonListener implements g_2.e_2 {
    public CancelDialogButtonListener(InviteListFragment fragment) {

    }

    @Override
    public void a(g_2 dialog, b_2 which) {
        dialog.dismiss();
    }
}
