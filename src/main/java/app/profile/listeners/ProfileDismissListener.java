package app.profile.listeners;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Profile.ProfileActivity;

/**
 * Only dismisses the dialog. The activity argument is not kept.
 */
public class ProfileDismissListener implements g_2.e_2
{

    public ProfileDismissListener(ProfileActivity activity)
    {

    }

    @Override
    public void a(g_2 appDialog, b_2 action)
    {

        appDialog.dismiss();

    }

}
