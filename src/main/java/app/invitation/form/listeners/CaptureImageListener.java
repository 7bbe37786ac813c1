/*
 * Runs when the camera option is tapped. It prepares a fresh JPEG path in external storage, gives
 * the camera app a content URI for that path, and closes the choice dialog. The target File is
 * left in activity.photoFile, so the activity still holds the path when the camera result comes
 * back under CAMERA_REQUEST_CODE.
 */
package app.invitation.form.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.io.File;

public class CaptureImageListener implements View.OnClickListener {

    public final AddInviteFormActivity activity;
    public final MaterialDialog dialog;

    public CaptureImageListener(AddInviteFormActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent iCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile;
        photoFile = new
                File(Environment.getExternalStorageDirectory(),
                activity.getResources().getString(R.string.app_name));
        // Each folder is created only when it is absent, and mkdirs also builds any missing parent
        // folders.
        if (!photoFile.exists())
            photoFile.mkdirs();
        photoFile = new
                File(photoFile, activity.getResources().getString(R.string.documents));
        if (!photoFile.exists())
            photoFile.mkdirs();
        // The name comes from the clock in milliseconds, so a reading of 1234 gives 1234.jpg and
        // each tap gets a new file.
        activity.photoFile = new
                File(photoFile, System.currentTimeMillis() + ".jpg");
        Uri outputFileUri = FileProvider.getUriForFile(activity.context,
                "in.alderia.chsvishva.provider", activity.photoFile);
        iCapture.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        activity.startActivityForResult(iCapture, activity.CAMERA_REQUEST_CODE);
        dialog.dismiss();
    }
}
