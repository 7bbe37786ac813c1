/*
 * Dialog button callback that only dismisses the dialog it is attached to, whichever DialogAction
 * triggered it.
 */
package app.login.callback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.Login.LoginActivity;

public class CancelDialogListener implements MaterialDialog.SingleButtonCallback {

    public CancelDialogListener(LoginActivity activity) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
