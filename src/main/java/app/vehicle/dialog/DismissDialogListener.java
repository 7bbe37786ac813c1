package app.vehicle.dialog;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

/**
 * The activity argument is ignored. This only dismisses the dialog passed in.
 */
public class DismissDialogListener implements g_2.e_2 {

    public DismissDialogListener(VehicleDetailsActivity activity)
    {
    }

    @Override
    public void a(g_2 dialog, b_2 values)
    {
        dialog.dismiss();
    }
}
