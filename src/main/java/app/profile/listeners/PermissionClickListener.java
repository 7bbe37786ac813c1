/*
 * Asks for one permission per click, camera first and then write-storage. It starts image capture
 * through ProfileActivity.startCapture only when both are already granted.
 */
package app.profile.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class PermissionClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    public PermissionClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Request codes 1 and 2 let the activity's permission-result handler tell the two requests
        // apart. The cast requires activity.context to be an Activity instance.
        if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) activity.context, new String[]{Manifest.permission.CAMERA},
                    1);
        } else if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) activity.context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            // This branch runs only when both checks pass. After the user grants the camera alone,
            // the next click requests storage instead of capturing.
            ProfileActivity.startCapture(activity);
        }
    }
}
