/*
 * Dialog button callback that only dismisses the dialog it belongs to; the fragment argument is
 * not kept.
 */
package app.invitation.form;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class CancelDialogButtonListener implements MaterialDialog.SingleButtonCallback {
    public CancelDialogButtonListener(InviteListFragment fragment) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
