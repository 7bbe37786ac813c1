/*
 * Starts the camera so that its photo is written to a new timestamped JPEG in the documents
 * subfolder of the app-named folder on external storage. The target is stored in
 * fragment.documentFile before the camera starts, because the fragment's onActivityResult reads
 * that field back when cameraRequestCode returns. The chooser dialog is dismissed afterwards.
 */
package app.invitation.form;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import in.alderia.chsvishva.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

public class CameraCaptureClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final InviteListFragment fragment;

    public CameraCaptureClickListener(InviteListFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(),
                fragment.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, fragment.getResources().getString(R.string.documents));
        if (!file.exists()) {
            file.mkdirs();
        }
        fragment.documentFile = new File(file, System.currentTimeMillis() + ".jpg");
        // FileProvider builds a content URI that the camera app can write through, and the
        // authority string must match a provider registered for the app.
        Uri photoURI = FileProvider.getUriForFile(fragment.context, "in.alderia.chsvishva.provider",
                fragment.documentFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        fragment.startActivityForResult(intent, fragment.cameraRequestCode);
        dialog.dismiss();
    }
}
