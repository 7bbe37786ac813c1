/*
 * Dialog button callback that only dismisses the dialog it belongs to; the activity passed to the
 * constructor is not stored.
 */
package app.profile.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.EditProfileActivity;

public class EditProfileDismissListener implements MaterialDialog.SingleButtonCallback
{

    public EditProfileDismissListener(EditProfileActivity activity)
    {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action)
    {

        dialog.dismiss();

    }

}
