/*
 * Fills the wing spinner from the server's wing list. The response is kept in activity.wings, and
 * its names are copied into activity.wingNames after a placeholder entry. An ArrayAdapter over
 * those names is saved in activity.spinnerAdapter and attached to the spinner. Error and failure
 * paths only show a toast, and the progress dialog is dismissed in every case.
 */
package app.invitation.form.listeners;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.invitation.model.WingModel;
import com.afollestad.materialdialogs.MaterialDialog;

public class WingSpinnerCallback implements Callback<List<WingModel>> {

    public final AddInviteFormActivity activity;
    public final Spinner spinner;
    public final MaterialDialog dialog;

    public WingSpinnerCallback(AddInviteFormActivity activity,
                               Spinner spinner, MaterialDialog dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<WingModel>> call,
                  Response<List<WingModel>> response) {
        if (response.isSuccessful()) {
            activity.wings = response.body();
            if (activity.wings != null) {
                // A fresh list is made on each call, so a repeated call replaces the old names
                // instead of adding to them.
                activity.wingNames = new ArrayList<>();

                // The placeholder must stay at index 0 and match WingSpinnerListener's check
                // exactly, or it would be accepted as a real choice.
                activity.wingNames.add(0, "--Select Option--");
                for (WingModel wingModel : activity.wings) {
                    // Null wings are skipped. When none are skipped, spinner position p maps to
                    // activity.wings index p - 1, so position 1 is the first wing.
                    if (wingModel != null)
                        activity.wingNames.add(wingModel.wingName);
                }
                activity.spinnerAdapter =
                        new ArrayAdapter<>(activity.context, R.layout.spinner_item,
                                activity.wingNames);
                // Closed spinner rows use spinner_item, and the open drop-down list uses
                // spinner_dropdown_item.
                activity.spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                // On a null body or an HTTP error the spinner keeps whatever adapter it had
                // before.
                spinner.setAdapter(activity.spinnerAdapter);

            } else {
                Toast.makeText(activity.context,
                        R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<List<WingModel>> call, Throwable t) {
        // The toast is skipped when call.isCanceled() returns true, but the dialog is dismissed either way.
        if (!call.isCanceled())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
