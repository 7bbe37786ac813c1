/*
 * Handles the unit list for one wing. It rebuilds InviteListFragment's static unit name list and
 * shows a multi-choice dialog titled with the wing name. The chosen unit numbers replace the items
 * of the fragment's unitNumAdapter. The progress dialog is dismissed on success, on a null body,
 * on an error status and on failure.
 */
package app.invitation.form;

import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

public class WingUnitListCallback implements Callback<List<UnitNumberModel>> {

    public final InviteListFragment fragment;
    /**
     * Used only to build the list dialog's title.
     */
    public final String wingName;
    /**
     * The progress dialog opened before the request was queued.
     */
    public final MaterialDialog dialog;

    public WingUnitListCallback(InviteListFragment fragment, String wingName, MaterialDialog dialog) {
        this.fragment = fragment;
        this.wingName = wingName;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final Call<List<UnitNumberModel>> call, final Response<List<UnitNumberModel>> response) {
        if (response.isSuccessful()) {
            // The static units list is overwritten before the null check, even when the body is
            // null.
            if ((InviteListFragment.units = response.body()) != null) {
                // A new list on each response, so names from another wing do not build up.
                InviteListFragment.unitNames = new ArrayList<>();
                // Null entries are skipped, so unitNames can be shorter than units.
                for (UnitNumberModel unitNumberModel : InviteListFragment.units) {
                    if (unitNumberModel != null)
                        InviteListFragment.unitNames.add(unitNumberModel.unitNo);
                }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);

                // The title joins the wing name and the fixed suffix through AppUtils.appendTwo.
                builder.title(AppUtils.appendTwo(new StringBuilder(), wingName, " wing unit number list"));
                builder.items(InviteListFragment.unitNames);
                // null means no unit starts out checked.
                builder.itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // The selection is rebuilt from the displayed text, so each new
                        // UnitNumberModel carries only the unit number and replaces any earlier
                        // selection.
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
