package app.nav;

import androidx.annotation.NonNull;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Navigation;

/**
 * Logs out through the Navigation for any button; this method does not dismiss the dialog itself.
 */
public class NavigateClickListener implements g_2.e_2 {

    public final Navigation navigation;

    public NavigateClickListener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void a(@NonNull g_2 dialog, @NonNull b_2 which) {
        navigation.logout();
    }

}
