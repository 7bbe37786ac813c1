/*
 * Dialog button callback that dismisses the dialog passed to onClick, whatever DialogAction fired,
 * so it can serve as any button's close handler.
 */
package app.login.callback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.Login.LoginActivity;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(LoginActivity activity) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
