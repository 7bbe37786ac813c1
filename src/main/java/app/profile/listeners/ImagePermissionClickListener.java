/*
 * Follows the same chain as CameraPermissionClickListener with a third step added: camera, then
 * storage write, then storage read. Only the first missing permission is requested on each tap.
 * The image picker opens only when all three are already granted. For example, with camera granted
 * and write denied, a tap requests write alone.
 */
package app.profile.listeners;

import androidx.core.app.ActivityCompat;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class ImagePermissionClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ImagePermissionClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity.context, permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // activity.context must be an Activity, or these casts throw ClassCastException.
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{permission.CAMERA}, 1);
        } else if (ContextCompat.checkSelfPermission(activity.context, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else if (ContextCompat.checkSelfPermission(activity.context, permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // The read request reuses code 2, the same code as the write request above.
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            ProfileActivity.openImagePicker(activity);
        }
    }
}
