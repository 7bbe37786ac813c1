/*
 * Click handler that opens a chooser so the user can pick an image. It lists JPEG and PNG types as
 * EXTRA_MIME_TYPES and starts the picker with the activity's imageRequestCode. Then it closes the
 * dialog at once, without waiting for the result.
 */
package app.vehicle.dialog;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.AppUtils;

import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

public class GalleryPickClickListener implements View.OnClickListener {

    public final VehicleDetailsActivity activity;
    public final MaterialDialog dialog;

    public GalleryPickClickListener(VehicleDetailsActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
        Intent intent = AppUtils.createTypedIntent("android.intent.action.GET_CONTENT", "image/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        // The chooser wraps the intent so the user picks which app supplies the picture.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), activity.imageRequestCode);
        this.dialog.dismiss();
    }
}
