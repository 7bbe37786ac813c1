/*
 * Starts the camera for a new photo on the profile screen. It first makes sure that a folder named
 * after the app, and a documents folder inside it, exist on external storage. It then names the
 * file by the current time in milliseconds and hands its FileProvider content URI to the camera as
 * the output. activity.photoFile is set before the camera starts, so it is ready when the result
 * for cameraRequestCode comes back.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;
import in.alderia.chsvishva.R;

import java.io.File;

public class ProfilePhotoCaptureListener implements View.OnClickListener
{

    public final ProfileActivity activity;

    public final MaterialDialog dialog;

    public ProfilePhotoCaptureListener(ProfileActivity activity, MaterialDialog dialog)
    {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view)
    {

        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File output = new File(Environment.getExternalStorageDirectory(), activity.getResources().getString(R.string.app_name));
        if (!output.exists())
            output.mkdirs();

        File document = new File(output, activity.getResources().getString(R.string.documents));
        if (!document.exists())
            document.mkdirs();

        activity.photoFile = new File(document, System.currentTimeMillis() + ".jpg");

        // The camera app writes to this content URI, not to the raw file path.
        Uri photoUri = FileProvider.getUriForFile(activity.context, "com.facebook.stetho.provider", activity.photoFile);
        in.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        activity.startActivityForResult(in, activity.cameraRequestCode);

        dialog.dismiss();

    }

}
