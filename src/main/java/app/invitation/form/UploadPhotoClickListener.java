package app.invitation.form;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import in.alderia.chsvishva.R;

import c.a.a.g_2;

public class UploadPhotoClickListener implements View.OnClickListener  {


    public final InviteListFragment fragment;

    public UploadPhotoClickListener(InviteListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Only one permission is requested per click, camera first, using request codes 1 and 2.
        // The dialog opens only once both are granted, so after granting, the user must tap again.
        if (b.f.c.a_2.a(fragment.context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            b.f.b.a_2.e(fragment.c(), new String[]{Manifest.permission.CAMERA}, 1);

        } else if (b.f.c.a_2.a(fragment.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            b.f.b.a_2.e(fragment.c(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            g_2.a_2 builder = new g_2.a_2(fragment.context);

            builder.c(R.layout.document_upload,true);
            builder.b_4 = "Add Photo";
            builder.D = false;
            builder.A = false;
            builder.o = "Cancel";
            builder.w = new CloseDialogButtonListener(fragment);

            g_2 dialog = new g_2(builder);

            View customView = dialog.e.p;

            // If the dialog has no custom view, it still shows, but without any photo option
            // listeners.
            if (customView != null) {
                RelativeLayout takePhotoLayout = customView.findViewById(R.id.takephotoRelativeLayout);
                RelativeLayout selectPhotoLayout = customView.findViewById(R.id.selectPhotoRelativeLayout);
                RelativeLayout pdfRelativeLayout = customView.findViewById(R.id.pdfRelativeLayout);

                // This dialog offers only taking or selecting a photo, so the PDF choice is
                // hidden.
                pdfRelativeLayout.setVisibility(View.GONE);

                takePhotoLayout.setOnClickListener(new CameraCaptureClickListener(fragment, dialog));
                selectPhotoLayout.setOnClickListener(new GalleryPickClickListener(fragment,dialog));
            }

            dialog.show();
        }
    }
}
