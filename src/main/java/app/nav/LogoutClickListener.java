/*
 * Button callback for a logout prompt: each press calls Navigation.logout() on the instance held
 * from construction, with no check of the button or the dialog state.
 */
package app.nav;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.alderia.chsvishva.Navigation;

/**
 * Logs out through the Navigation for any button; this method does not dismiss the dialog itself.
 */
public class LogoutClickListener implements MaterialDialog.SingleButtonCallback {

    /**
     * The Navigation whose logout runs on each click.
     */
    public final Navigation navigation;

    public LogoutClickListener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        navigation.logout();
    }

}
