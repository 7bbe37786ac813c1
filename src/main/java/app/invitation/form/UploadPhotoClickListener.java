/*
 * Opens the photo source chooser only once camera and storage write permissions are both granted.
 * Each tap requests at most one missing permission, camera first with request code 1, then storage
 * with code 2, and that tap ends without showing the dialog. With both granted, a dialog built
 * from the document_upload layout offers take photo and select photo, with the PDF option hidden.
 */
package app.invitation.form;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import in.alderia.chsvishva.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class UploadPhotoClickListener implements View.OnClickListener  {


    public final InviteListFragment fragment;

    public UploadPhotoClickListener(InviteListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA}, 1);

        } else if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(fragment.getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);

            builder.customView(R.layout.document_upload,true);
            builder.title("Add Photo");
            // With auto-dismiss off, the buttons do not close the dialog on their own; Cancel goes
            // to CloseDialogButtonListener, and the option listeners get the dialog passed in.
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.negativeText("Cancel");
            builder.onNegative(new CloseDialogButtonListener(fragment));

            MaterialDialog dialog = builder.build();

            View customView = dialog.getCustomView();

            // When there is no custom view, the dialog is still shown, but no option listeners are
            // attached.
            if (customView != null) {
                RelativeLayout takePhotoLayout = customView.findViewById(R.id.takephotoRelativeLayout);
                RelativeLayout selectPhotoLayout = customView.findViewById(R.id.selectPhotoRelativeLayout);
                RelativeLayout pdfRelativeLayout = customView.findViewById(R.id.pdfRelativeLayout);

                pdfRelativeLayout.setVisibility(View.GONE);

                takePhotoLayout.setOnClickListener(new CameraCaptureClickListener(fragment, dialog));
                selectPhotoLayout.setOnClickListener(new GalleryPickClickListener(fragment,dialog));
            }

            dialog.show();
        }
    }
}
