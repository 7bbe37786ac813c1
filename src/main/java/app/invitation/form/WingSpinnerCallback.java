package app.invitation.form;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.invitation.model.WingModel;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the wing spinner from the wings response. On every path through the success callback the
 * loading dialog is dismissed once the spinner or toast is done.
 */
public class WingSpinnerCallback implements d_2<List<WingModel>> {

    public final InviteListFragment fragment;
    public final Spinner spinner;
    public final g_2 dialog;

    public WingSpinnerCallback(InviteListFragment fragment, Spinner spinner, g_2 dialog) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void a(final b_2<List<WingModel>> call, final x<List<WingModel>> response) {
        if (response.a()) {
            // The static list is assigned before the null check, so a null body also overwrites
            // the shared unitNumberList.
            if ((InviteListFragment.unitNumberList = response.b) != null) {
                InviteListFragment.optionNames = new ArrayList<>();
                // Index 0 is always this placeholder, so real wings start at position 1.
                InviteListFragment.optionNames.add(0, "--Select Option--");
                for (WingModel wingModel : InviteListFragment.unitNumberList) {
                    if (wingModel != null)
                        InviteListFragment.optionNames.add(null);
                }
                fragment.unitSpinnerAdapter = new ArrayAdapter<>(fragment.context, R.layout.spinner_item, InviteListFragment.optionNames);
                fragment.unitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinner.setAdapter(fragment.unitSpinnerAdapter);

            } else
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

        // Runs after either toast as well, so the loading dialog closes whatever the response.
        dialog.dismiss();
    }

    @Override
    public void b(final b_2<List<WingModel>> call, final Throwable throwable) {
        // No toast when call.z() holds, but the dialog is dismissed in both cases.
        if (!call.z())
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
