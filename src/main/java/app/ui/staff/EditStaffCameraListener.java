/*
 * Launches the camera app to capture an image into a new file. It makes sure SocietyApp/Documents
 * exists under external storage and names a new .jpg by the current time in milliseconds. It saves
 * that File on activity.imageFile so the result handler can read the photo, starts the capture
 * with takePhotoRequestCode and closes the dialog.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;

import java.io.File;

/**
 * Select From Camera.
 */
public class EditStaffCameraListener implements View.OnClickListener {

  public final EditStaffDetailActivity activity;
  public final MaterialDialog dialog;

  public EditStaffCameraListener(EditStaffDetailActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    File directory = new File(Environment.getExternalStorageDirectory(), "SocietyApp");
    if (!directory.exists()) {
      directory.mkdirs();
    }
    File documentsDir = new File(directory, "Documents");
    if (!documentsDir.exists()) {
      documentsDir.mkdirs();
    }
    File photoFile = activity.imageFile =
        new File(documentsDir, System.currentTimeMillis() + ".jpg");
    // The camera writes to the URI in the "output" extra; getUriForFile throws
    // IllegalArgumentException if the file's path is not covered by the paths configured for that
    // provider authority.
    intent.putExtra("output", FileProvider.getUriForFile(activity.activityContext,
        "com.example.societyapp.provider", photoFile));
    activity.startActivityForResult(intent, activity.takePhotoRequestCode);
    dialog.dismiss();
  }
}
