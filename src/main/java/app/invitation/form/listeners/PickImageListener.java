/*
 * Opens a system chooser for picking an existing image, then closes the choice dialog. The chosen
 * image comes back to the activity tagged with request code 0.
 */
package app.invitation.form.listeners;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;

public class PickImageListener implements View.OnClickListener {

    public final AddInviteFormActivity activity;
    public final MaterialDialog dialog;

    public PickImageListener(AddInviteFormActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String[] mimetypes = {"image/jpeg", "image/png", "image/jpg"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
        dialog.dismiss();
    }
}
