package app.invitation.form;

import android.widget.Toast;

import c.a.a.g_2;

import i.x;

import in.alderia.chsvishva.R;

import app.invitation.model.UnitNumberModel;

import java.util.List;

/**
 * Loads the unit-number list into the sheet's adapter and dismisses the loading dialog on every
 * path.
 */
public class InviteListCallback implements i.d_2<List<UnitNumberModel>> {
    public final g_2 dialog;
    public final InviteListFragment fragment;

    public InviteListCallback(InviteListFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(i.b_2<List<UnitNumberModel>> call, x<List<UnitNumberModel>> response) {
        if (response.a()) {
            // Written to the shared static field, so a null body leaves inviteList null for every
            // instance.
            InviteListFragment.inviteList = response.b;
            if (InviteListFragment.inviteList != null) {
                fragment.unitNumAdapter.setItems(InviteListFragment.inviteList);
            } else {
                Toast.makeText(fragment.context, R.string.no_data_found,
                        Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(i.b_2<List<UnitNumberModel>> call, Throwable t) {
        // The network message is skipped when call.z() is true, but the dialog is dismissed either
        // way.
        if (!call.z()) {
            Toast.makeText(fragment.context, R.string.chck_internet,
                    Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
