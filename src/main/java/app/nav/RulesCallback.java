package app.nav;

import android.widget.Toast;

import app.rules.Rules;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Navigation;
import in.alderia.chsvishva.R;

/**
 * Shows the society's rules from the rules request and always dismisses the progress dialog passed
 * in from the click listener.
 */
public class RulesCallback implements Callback<Rules> {
    public final Navigation navigation;
    public final MaterialDialog progressDialog;

    @Override
    public void onResponse(Call<Rules> call, Response<Rules> response) {

        Toast toast;

        if (response.isSuccessful()) {

            progressDialog.dismiss();

            // Stores response.body() in navigation.rules even when it is null; a non-null
            // value is shown in a dialog.
            if ((navigation.rules = response.body()) != null) {
                new MaterialDialog.Builder(navigation.context).title(navigation.rules.title)
                        .content(navigation.rules.description).positiveText(R.string.ok).show();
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
    public void onFailure(Call<Rules> call, Throwable throwable) {

        // No toast when call.isCanceled() is true, but the dialog is still dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(navigation.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }

        progressDialog.dismiss();

    }

    public RulesCallback(Navigation navigation, MaterialDialog progressDialog) {
        this.navigation = navigation;
        this.progressDialog = progressDialog;
    }
}
