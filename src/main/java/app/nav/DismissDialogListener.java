package app.nav;

import androidx.annotation.NonNull;

import c.a.a.b_2;
import c.a.a.g_2;

import in.alderia.chsvishva.Navigation;

/**
 * Dismisses the dialog whichever button is passed; the Navigation argument is ignored.
 */
public class DismissDialogListener implements g_2.e_2 {

    public DismissDialogListener(Navigation navigation) {
    }

    @Override
    public void a(@NonNull g_2 dialog, @NonNull b_2 which) {
        dialog.dismiss();
    }

}
