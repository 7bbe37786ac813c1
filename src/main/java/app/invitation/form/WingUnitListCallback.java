package app.invitation.form;

import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumberAdapter;

import c.a.a.g_2;

import app.util.AppUtils;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Same flow as the manual unit list, but the choice list's title carries the wing name. The chosen
 * texts replace the fragment's unit adapter rows.
 */
public class WingUnitListCallback implements d_2<List<UnitNumberModel>> {

    public final InviteListFragment fragment;
    public final String wingName;
    public final g_2 dialog;

    public WingUnitListCallback(InviteListFragment fragment, String wingName, g_2 dialog) {
        this.fragment = fragment;
        this.wingName = wingName;
        this.dialog = dialog;
    }

    @Override
    public void a(final b_2<List<UnitNumberModel>> call, final x<List<UnitNumberModel>> response) {
        if (response.a()) {
            // The static inviteList is overwritten before the null check, even when the body is
            // null.
            if ((InviteListFragment.inviteList = response.b) != null) {
                InviteListFragment.unitNames = new ArrayList<>();
                // Null entries are skipped, so unitNames can be shorter than inviteList.
                for (UnitNumberModel unitNumberModel : InviteListFragment.inviteList) {
                    if (unitNumberModel != null)
                        InviteListFragment.unitNames.add(unitNumberModel.unitNo);
                }

                g_2.a_2 builder = new g_2.a_2(fragment.context);

                // The title is built from wingName followed by " wing unit number list".
                builder.b_4 = AppUtils.appendTwo(new StringBuilder(), wingName, " wing unit number list");
                builder.d(InviteListFragment.unitNames);
                builder.e(null, new g_2.c_2() {
                    @Override
                    public boolean a(g_2 dialog, Integer[] which, CharSequence[] text) {
                        // Only the selected texts become models, so fields other than the unit
                        // text are lost.
                        ArrayList<UnitNumberModel> sendingToList = new ArrayList<>();
                        for (CharSequence charSequence : text)
                            sendingToList.add(new UnitNumberModel(charSequence.toString()));
                        UnitNumberAdapter adapter = fragment.unitNumAdapter;
                        // Replaces the adapter's rows, discarding any previous selection.
                        adapter.items = sendingToList;
                        adapter.a.a();
                        return true;
                    }
                });
                builder.m = "Choose";
                builder.i();
            } else
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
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
