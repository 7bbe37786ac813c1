/*
 * Receives the units of one wing and lets the user pick some of them. The body is kept in
 * activity.units, with its unit numbers in activity.unitNames. A multi-choice dialog titled with
 * wingName then lists them, and the checked units replace the contents of activity.unitNumAdapter.
 * The progress dialog is dismissed on each path.
 */
package app.invitation.form.listeners;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumAdapter;
import com.afollestad.materialdialogs.MaterialDialog;

public class WingUnitsCallback implements Callback<List<UnitNumberModel>> {

    public final AddInviteFormActivity activity;
    /**
     * Used only in the dialog title and not sent with any request; the units shown are whatever
     * the call returned.
     */
    public final String wingName;
    public final MaterialDialog dialog;

    public WingUnitsCallback(AddInviteFormActivity activity, String wingName, MaterialDialog dialog) {
        this.activity = activity;
        this.wingName = wingName;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<UnitNumberModel>> call,
                  Response<List<UnitNumberModel>> response) {
        if (response.isSuccessful()) {
            // Overwrites units left by an earlier lookup, even with null, so only the latest
            // wing's list is kept.
            activity.units = response.body();
            if (activity.units != null) {
                // Null models are skipped, so the indices of unitNames can drift from
                // activity.units.
                activity.unitNames = new ArrayList<>();
                for (UnitNumberModel unitsModel : activity.units) {
                    if (unitsModel != null) {
                        activity.unitNames.add(unitsModel.unitNo);
                    }
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
                // A wingName of B gives the title "B wing unit number list".
                builder.title(wingName + " wing unit number list");
                builder.items(activity.unitNames);
                // null means no row starts checked, so units already in the adapter are not
                // marked.
                builder.itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog,
                                     Integer[] which, CharSequence[] text) {
                        // Models are rebuilt only from the checked label text. For example,
                        // checking 101 and 103 out of 101, 102 and 103 gives the adapter exactly
                        // 101 and 103 and drops any earlier picks.
                        ArrayList<UnitNumberModel> list = new ArrayList<>();
                        for (CharSequence cs : text) {
                            list.add(new UnitNumberModel(cs.toString()));
                        }
                        UnitNumAdapter adapter = activity.unitNumAdapter;
                        // The adapter's list is replaced, not merged, and the swap must come
                        // before adapter.notifyDataSetChanged() is called.
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                builder.positiveText("Choose");
                builder.show();
            } else {
                Toast.makeText(activity.context,
                        R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
            // This comes after builder.show(), so the progress dialog closes only once the unit
            // list is on screen.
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
