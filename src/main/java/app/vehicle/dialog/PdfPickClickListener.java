/*
 * Click handler that asks any app offering GET_CONTENT for a PDF. It starts that request with the
 * activity's pdfRequestCode and then closes the dialog straight away.
 */
package app.vehicle.dialog;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class PdfPickClickListener implements View.OnClickListener {

    public final VehicleDetailsActivity activity;
    public final MaterialDialog dialog;

    public PdfPickClickListener(VehicleDetailsActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/pdf");
        activity.startActivityForResult(intent, activity.pdfRequestCode);
        this.dialog.dismiss();
    }
}
