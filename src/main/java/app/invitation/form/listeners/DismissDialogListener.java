package app.invitation.form.listeners;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;

import c.a.a.b_2;
import c.a.a.g_2;

/**
 * Closes the dialog passed to it, whatever button argument comes with it.
 */
public class DismissDialogListener implements g_2.e_2 {

    public DismissDialogListener(AddInviteFormActivity addInviteFormActivity) {
    }

    @Override
    public void a(g_2 dialog, b_2 b) {
        dialog.dismiss();
    }
}
