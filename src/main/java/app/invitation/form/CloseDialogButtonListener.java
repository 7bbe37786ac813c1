/*
 * Dialog button callback that only dismisses its dialog, with the constructor's fragment argument
 * ignored.
 */
package app.invitation.form;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class CloseDialogButtonListener implements MaterialDialog.SingleButtonCallback {
    public CloseDialogButtonListener(InviteListFragment fragment) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
