/*
 * Opens a system chooser for picking an image, limited through EXTRA_MIME_TYPES to the listed JPEG
 * and PNG types, and starts it for EditProfileActivity.GALLERY_REQUEST_CODE before dismissing the
 * dialog.
 */
package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.EditProfileActivity;

public class EditProfilePickImageListener implements View.OnClickListener
{

    public final EditProfileActivity activity;

    public final MaterialDialog dialog;

    public EditProfilePickImageListener(EditProfileActivity activity, MaterialDialog dialog)
    {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view)
    {

        String[] mimeTypes = new String[]{"image/jpeg", "image/png", "image/jpg"};
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");
        getIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        Intent chooserIntent = Intent.createChooser(getIntent, "Select Picture");

        activity.startActivityForResult(chooserIntent, EditProfileActivity.GALLERY_REQUEST_CODE);

        dialog.dismiss();

    }

}
