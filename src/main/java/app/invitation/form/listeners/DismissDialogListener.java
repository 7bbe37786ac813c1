/*
 * A single-button callback for a MaterialDialog that dismisses the dialog passed to onClick when
 * its button is pressed, and does nothing else.
 */
package app.invitation.form.listeners;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(AddInviteFormActivity addInviteFormActivity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
