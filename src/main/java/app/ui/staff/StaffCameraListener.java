/*
 * Launches the camera app to capture into a new .jpg file. The two folder levels are named by the
 * app_name and documents string resources and are created under external storage when missing. The
 * file, named by the current time in milliseconds, is saved on activity.imageFile for the result
 * handler, and the capture starts with cameraRequestCode.
 */
package app.ui.staff;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.StaffDetails.StaffDetailActivity;

import java.io.File;

/**
 * Select From Camera.
 */
public class StaffCameraListener implements View.OnClickListener {

  public final StaffDetailActivity activity;
  public final MaterialDialog dialog;

  public StaffCameraListener(StaffDetailActivity activity, MaterialDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    File directory = new File(Environment.getExternalStorageDirectory(),
        activity.getResources().getString(R.string.app_name));
    if (!directory.exists()) {
      directory.mkdirs();
    }
    File documentsDir = new File(directory,
        activity.getResources().getString(R.string.documents));
    if (!documentsDir.exists()) {
      documentsDir.mkdirs();
    }
    File photoFile = activity.imageFile =
        new File(documentsDir, System.currentTimeMillis() + ".jpg");
    // The file reaches the camera as a FileProvider content URI under the "output" extra, the key
    // the capture intent writes to.
    intent.putExtra("output", FileProvider.getUriForFile(activity.context,
        "com.example.societyapp.provider", photoFile));
    activity.startActivityForResult(intent, activity.cameraRequestCode);
    dialog.dismiss();
  }
}
