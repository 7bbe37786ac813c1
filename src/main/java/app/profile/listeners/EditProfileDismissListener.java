package app.profile.listeners;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Profile.EditProfileActivity;

/**
 * Only dismisses the dialog. The activity argument is not kept.
 */
public class EditProfileDismissListener implements g_2.e_2
{

    public EditProfileDismissListener(EditProfileActivity activity)
    {

    }

    @Override
    public void a(g_2 appDialog, b_2 action)
    {

        appDialog.dismiss();

    }

}
