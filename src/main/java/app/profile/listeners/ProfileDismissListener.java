/*
 * Dialog button callback that only dismisses the dialog it belongs to; the activity passed to the
 * constructor is not stored.
 */
package app.profile.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Profile.ProfileActivity;

public class ProfileDismissListener implements MaterialDialog.SingleButtonCallback
{

    public ProfileDismissListener(ProfileActivity activity)
    {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action)
    {

        dialog.dismiss();

    }

}
