/*
 * Retrofit callback for the unit-number request of InviteListFragment. A successful body goes to
 * the static InviteListFragment.units and into fragment.unitNumAdapter. A null body, an error code
 * or a network failure each shows its own toast.
 */
package app.invitation.form;

import retrofit2.Call;
import retrofit2.Callback;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Response;

import in.alderia.chsvishva.R;

import app.invitation.model.UnitNumberModel;

import java.util.List;

/**
 * Loads the unit-number list into the sheet's adapter and dismisses the loading dialog on every
 * path.
 */
public class AllUnitListCallback implements Callback<List<UnitNumberModel>> {
    public final MaterialDialog dialog;
    public final InviteListFragment fragment;

    /**
     * Holds the fragment for its context and unitNumAdapter, and holds the dialog to close.
     */
    public AllUnitListCallback(InviteListFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<UnitNumberModel>> call, Response<List<UnitNumberModel>> response) {
        if (response.isSuccessful()) {
            // Written to the shared static field, so a null body leaves units null for every
            // instance.
            InviteListFragment.units = response.body();
            if (InviteListFragment.units != null) {
                // The static field and the adapter get the same list object.
                fragment.unitNumAdapter.setItems(InviteListFragment.units);
            } else {
                Toast.makeText(fragment.context, R.string.no_data_found,
                        Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        } else {
            // A non-2xx reply closes the dialog first and then shows the generic error toast.
            dialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<UnitNumberModel>> call, Throwable t) {
        // The network message is skipped when call.isCanceled() is true, but the dialog is dismissed either
        // way.
        if (!call.isCanceled()) {
            Toast.makeText(fragment.context, R.string.chck_internet,
                    Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
