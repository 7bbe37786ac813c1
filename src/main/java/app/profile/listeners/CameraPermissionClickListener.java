/*
 * On click, asks for the camera permission first, then the external-storage write permission, one
 * request per tap. The image picker is opened through ProfileActivity only on a tap that finds
 * both already granted. The two requests use codes 1 and 2, so their results arrive under
 * different request codes.
 */
package app.profile.listeners;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class CameraPermissionClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public CameraPermissionClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity.context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // activity.context must be an Activity, or this cast throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{android.Manifest.permission.CAMERA}, 1);
        } else if (ContextCompat.checkSelfPermission(activity.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            ProfileActivity.openImagePicker(activity);
        }
    }
}
