package app.invitation.form;

import android.content.Intent;
import android.view.View;

import c.a.a.g_2;
import app.util.AppUtils;

public class GalleryPickClickListener implements View.OnClickListener {
    public final g_2 dialog;
    public final InviteListFragment fragment;

    public GalleryPickClickListener(InviteListFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
        Intent intent = AppUtils.createTypedIntent(Intent.ACTION_GET_CONTENT, "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Request code 0 is the one D treats as a gallery pick.
        fragment.f0(Intent.createChooser(intent, "Select Picture"), 0);
        dialog.dismiss();
    }
}
