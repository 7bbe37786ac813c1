/*
 * Opens a system chooser for picking a JPEG or PNG image and then dismisses the dialog that
 * offered the choice. The result comes back to InviteListFragment.onActivityResult, which checks
 * the type and size again before attaching the image.
 */
package app.invitation.form;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.AppUtils;

public class GalleryPickClickListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final InviteListFragment fragment;

    public GalleryPickClickListener(InviteListFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
        Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Request code 0 is the one onActivityResult treats as a gallery pick.
        fragment.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
        dialog.dismiss();
    }
}
