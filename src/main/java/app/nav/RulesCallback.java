package app.nav;

import android.widget.Toast;

import app.nav.rules.Rules;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/**
 * Shows the result of the rules request and always dismisses the progress dialog passed in from
 * the click listener.
 */
public class RulesCallback implements d_2<Rules> {
    public final Navigation navigation;
    public final g_2 progressDialog;

    @Override
    public void a(b_2<Rules> call, x<Rules> response) {

        Toast toast;

        if (response.a()) {

            progressDialog.dismiss();

            // Stores response.b in navigation.preferenceHelper even when it is null; a non-null
            // value returns without any toast.
            if ((navigation.preferenceHelper = response.b) != null) {
                return;
            } else {
                toast = Toast.makeText(navigation.context, "No Data Found", Toast.LENGTH_LONG);
            }

        } else {
            // The dialog is dismissed before the toast appears in both branches.
            progressDialog.dismiss();
            toast = Toast.makeText(navigation.context, R.string.something_went_wrong, Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    @Override
    public void b(b_2<Rules> call, Throwable throwable) {

        // No toast when call.z() is true, but the dialog is still dismissed.
        if (!call.z()) {
            Toast.makeText(navigation.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }

        progressDialog.dismiss();

    }

    public RulesCallback(Navigation navigation, g_2 progressDialog) {
        this.navigation = navigation;
        this.progressDialog = progressDialog;
    }
}
