package app.vehicle.dialog;

import android.content.Intent;
import android.view.View;

import c.a.a.g_2;

import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class PdfPickClickListener implements View.OnClickListener {

    public final VehicleDetailsActivity activity;
    public final g_2 dialog;

    public PdfPickClickListener(VehicleDetailsActivity activity, g_2 dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Asks for content of type application/pdf. The result comes back under pdfRequestCode,
        // and the dialog closes right after launch.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/pdf");
        activity.startActivityForResult(intent, activity.pdfRequestCode);
        this.dialog.dismiss();
    }
}
