/*
 * MaterialDialog button callback that dismisses the clicked dialog whichever DialogAction fired;
 * the constructor takes a Navigation but keeps no reference to it.
 */
package app.nav;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Navigation;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(Navigation navigation) {
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }

}
