/*
 * Fills the wing spinner from the wings response, with a placeholder as the first entry. The raw
 * list and the names are stored in static fields of InviteListFragment. The progress dialog is
 * dismissed on success, on a null body, on an error status and on failure.
 */
package app.invitation.form;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.invitation.model.WingModel;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class WingSpinnerCallback implements Callback<List<WingModel>> {

    public final InviteListFragment fragment;
    /**
     * The spinner in the wing dialog, still without an adapter until a successful response.
     */
    public final Spinner spinner;
    public final MaterialDialog dialog;

    public WingSpinnerCallback(InviteListFragment fragment, Spinner spinner, MaterialDialog dialog) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final Call<List<WingModel>> call, final Response<List<WingModel>> response) {
        if (response.isSuccessful()) {
            // The static list is assigned before the null check, so a null body also overwrites
            // the shared wings list.
            if ((InviteListFragment.wings = response.body()) != null) {
                InviteListFragment.optionNames = new ArrayList<>();
                // The placeholder at index 0 shifts every wing name down by one. With null wings
                // skipped as well, a spinner position need not equal its index in wings plus one.
                InviteListFragment.optionNames.add(0, "--Select Option--");
                for (WingModel wingModel : InviteListFragment.wings) {
                    if (wingModel != null)
                        InviteListFragment.optionNames.add(wingModel.wingName);
                }
                // The adapter is stored on the fragment as well as set on the spinner.
                fragment.wingSpinnerAdapter = new ArrayAdapter<>(fragment.context, R.layout.spinner_item, InviteListFragment.optionNames);
                fragment.wingSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinner.setAdapter(fragment.wingSpinnerAdapter);

            } else
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }

    @Override
    public void onFailure(final Call<List<WingModel>> call, final Throwable throwable) {
        // No toast when call.isCanceled() holds, but the dialog is dismissed in both cases.
        if (!call.isCanceled())
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
