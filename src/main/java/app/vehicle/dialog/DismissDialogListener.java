/*
 * Button callback that only closes the dialog it is attached to; the activity passed to the
 * constructor is not kept.
 */
package app.vehicle.dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(VehicleDetailsActivity activity)
    {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        dialog.dismiss();
    }
}
