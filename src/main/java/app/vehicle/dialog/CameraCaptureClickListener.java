/*
 * Click handler that starts the camera app to take one photo. It creates the folders for the photo
 * under external storage, named by the app_name and document strings. It then stores the new file
 * and its FileProvider URI on the activity and starts the capture with cameraRequestCode. An error
 * becomes a toast. The dialog is dismissed either way.
 */
package app.vehicle.dialog;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.AppUtils;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Vehicle.VehicleDetailsActivity;

import java.io.File;

public class CameraCaptureClickListener implements View.OnClickListener {

    public final VehicleDetailsActivity activity;
    public final MaterialDialog dialog;

    public CameraCaptureClickListener(VehicleDetailsActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

            File imagesPath = new File(Environment.getExternalStorageDirectory(), activity.getResources().getString(R.string.app_name));
            if (!imagesPath.exists())
                imagesPath.mkdirs();

            // mkdirs results are not checked; if creation fails, the error appears later when the
            // file is used.
            File imageFolder = new File(imagesPath, activity.getResources().getString(R.string.document));
            if (!imageFolder.exists())
                imageFolder.mkdirs();

            // A millisecond timestamp names the file, so two captures in the same millisecond
            // would share a name.
            activity.photoFile = new File(imageFolder, System.currentTimeMillis() + ".jpg");
            activity.photoUri = FileProvider.getUriForFile(activity.context,
                    "in.alderia.chsvishva.provider",
                    activity.photoFile);

            // EXTRA_OUTPUT makes the camera write the full image to photoUri instead of returning
            // a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
            activity.startActivityForResult(intent, activity.cameraRequestCode);

        }
        catch (Exception exp)
        {
            Toast.makeText(activity.context, AppUtils.newBuilder("").append(exp.getMessage()).toString(), Toast.LENGTH_SHORT).show();
        }
        // Placed after the try, so the dialog closes after a launch and after an error alike.
        this.dialog.dismiss();
    }
}
