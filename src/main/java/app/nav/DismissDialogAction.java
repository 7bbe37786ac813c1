package app.nav;

import androidx.annotation.NonNull;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Navigation;

/**
 * Dismisses the dialog for any button; the Navigation argument goes unused.
 */
public class DismissDialogAction implements g_2.e_2 {

    public DismissDialogAction(Navigation navigation) {
    }

    @Override
    public void a(@NonNull g_2 dialog, @NonNull b_2 which) {
        dialog.dismiss();
    }

}
