/*
 * Lets the user choose one PDF through ACTION_GET_CONTENT, starts that picker for the activity's
 * pdfRequestCode, and then dismisses the dialog.
 */
package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class ProfilePickPdfListener implements View.OnClickListener
{

    public final ProfileActivity activity;

    public final MaterialDialog dialog;

    public ProfilePickPdfListener(ProfileActivity activity, MaterialDialog dialog)
    {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view)
    {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");

        // Unlike the image pickers, this intent is started directly, without a chooser.
        activity.startActivityForResult(intent, activity.pdfRequestCode);

        dialog.dismiss();

    }

}
