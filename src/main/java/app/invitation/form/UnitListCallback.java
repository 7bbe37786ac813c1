/*
 * Handles the unit-list response for manual selection. It rebuilds InviteListFragment's static
 * unit name list and shows a multi-choice dialog of unit numbers. The chosen numbers replace the
 * items of the fragment's unitNumAdapter. The progress dialog is dismissed on success, on an empty
 * body, on an error status and on failure.
 */
package app.invitation.form;

import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class UnitListCallback implements Callback<List<UnitNumberModel>> {

    public final InviteListFragment fragment;
    /**
     * The progress dialog opened by the caller before the request was queued.
     */
    public final MaterialDialog dialog;

    public UnitListCallback(InviteListFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final Call<List<UnitNumberModel>> call, final Response<List<UnitNumberModel>> response) {
        if (response.isSuccessful()) {
            // The static units list is overwritten before the null check, even when the body is
            // null.
            if ((InviteListFragment.units = response.body()) != null) {
                // A new list on each response, so names from an earlier request do not build up.
                InviteListFragment.unitNames = new ArrayList<>();
                // Null entries are skipped, so unitNames can be shorter than units and
                // indices need not line up.
                for (UnitNumberModel unitNumberModel : InviteListFragment.units) {
                    if (unitNumberModel != null)
                        InviteListFragment.unitNames.add(unitNumberModel.unitNo);
                }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
                builder.title("Unit Number List");
                builder.items(InviteListFragment.unitNames);
                // null means no item starts out checked.
                builder.itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // The selection is rebuilt from the displayed text, so each new
                        // UnitNumberModel carries only the unit number. Picking two units yields a
                        // two-element list that replaces any earlier selection.
                        ArrayList<UnitNumberModel> sendingToList = new ArrayList<>();
                        for (CharSequence charSequence : text)
                            sendingToList.add(new UnitNumberModel(charSequence.toString()));
                        UnitNumAdapter adapter = fragment.unitNumAdapter;
                        adapter.items = sendingToList;
                        adapter.notifyDataSetChanged();
                        // Returning true accepts the selection.
                        return true;
                    }
                });
                builder.positiveText("Choose");
                builder.show();
            } else
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            // The progress dialog closes after the list dialog is shown, or after the no-data
            // toast.
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final Call<List<UnitNumberModel>> call, final Throwable throwable) {
        // A canceled call gets no toast, but the progress dialog is dismissed either way.
        if (!call.isCanceled())
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
