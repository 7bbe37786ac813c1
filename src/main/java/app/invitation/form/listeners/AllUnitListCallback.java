/*
 * Retrofit callback for AddInviteFormActivity's unit-number request. A successful body is written
 * to activity.units and loaded into activity.unitNumAdapter. A null body, an error code or a
 * network failure shows a matching toast instead.
 */
package app.invitation.form.listeners;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.List;

import app.invitation.model.UnitNumberModel;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Puts the returned unit numbers into the activity's adapter and closes the loading dialog on
 * every path.
 */
public class AllUnitListCallback implements Callback<List<UnitNumberModel>> {

    /**
     * Gives access to the activity's units field, unitNumAdapter and context.
     */
    public final AddInviteFormActivity activity;
    public final MaterialDialog dialog;

    public AllUnitListCallback(AddInviteFormActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<UnitNumberModel>> call,
                  Response<List<UnitNumberModel>> response) {
        if (response.isSuccessful()) {
            // The body is stored even when null, so a null reply also clears activity.units.
            activity.units = response.body();
            if (activity.units != null) {
                // The adapter receives the same list object that is stored in activity.units.
                activity.unitNumAdapter.setItems(activity.units);
            } else {
                Toast.makeText(activity.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
            // On success the dialog closes after any no-data toast. The error path below closes it
            // before its toast.
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<UnitNumberModel>> call, Throwable t) {
        // The toast is skipped when call.isCanceled() returns true, but the dialog is dismissed either way.
        if (!call.isCanceled())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
