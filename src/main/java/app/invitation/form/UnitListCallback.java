package app.invitation.form;

import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumberAdapter;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the unit list for manual selection and opens a multi-choice list of unit numbers. The
 * chosen texts replace the fragment's unit adapter rows.
 */
public class UnitListCallback implements d_2<List<UnitNumberModel>> {

    public final InviteListFragment fragment;
    public final g_2 dialog;

    public UnitListCallback(InviteListFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(final b_2<List<UnitNumberModel>> call, final x<List<UnitNumberModel>> response) {
        if (response.a()) {
            // The static inviteList is overwritten before the null check, even when the body is
            // null.
            if ((InviteListFragment.inviteList = response.b) != null) {
                InviteListFragment.unitNames = new ArrayList<>();
                // Null entries are skipped, so unitNames can be shorter than inviteList and
                // indices need not line up.
                for (UnitNumberModel unitNumberModel : InviteListFragment.inviteList) {
                    if (unitNumberModel != null)
                        InviteListFragment.unitNames.add(unitNumberModel.unitNo);
                }

                g_2.a_2 builder = new g_2.a_2(fragment.context);
                builder.b_4 = "Unit Number List";
                builder.d(InviteListFragment.unitNames);
                builder.e(null, new g_2.c_2() {
                    @Override
                    public boolean a(g_2 dialog, Integer[] which, CharSequence[] text) {
                        // New models are built from the displayed text alone, in the order of the
                        // text array. Other fields of the fetched models are not carried over.
                        ArrayList<UnitNumberModel> sendingToList = new ArrayList<>();
                        for (CharSequence charSequence : text)
                            sendingToList.add(new UnitNumberModel(charSequence.toString()));
                        UnitNumberAdapter adapter = fragment.unitNumAdapter;
                        // Replaces the list rather than appending, so a later choice discards the
                        // earlier one.
                        adapter.items = sendingToList;
                        adapter.a.a();
                        return true;
                    }
                });
                builder.m = "Choose";
                builder.i();
            } else
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            // Dismissed after the choice list is opened, or after the no-data toast.
            dialog.dismiss();
        } else {
            // On failure the loading dialog closes before the toast appears.
            dialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(final b_2<List<UnitNumberModel>> call, final Throwable throwable) {
        if (!call.z())
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
