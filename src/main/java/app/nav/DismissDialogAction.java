/*
 * MaterialDialog button callback that only closes the dialog it belongs to; the Navigation passed
 * to the constructor is neither stored nor used.
 */
package app.nav;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Navigation;

public class DismissDialogAction implements MaterialDialog.SingleButtonCallback {

    public DismissDialogAction(Navigation navigation) {
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }

}
