package app.invitation.form.listeners;

import android.widget.Toast;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.invitation.model.UnitNumberModel;
import app.invitation.ui.UnitNumAdapter;
import c.a.a.g_2;

/**
 * Lists the units of one wing in a dialog and puts the ones picked there into the activity's
 * adapter.
 */
public class WingUnitsCallback implements d_2<List<UnitNumberModel>> {

    public final AddInviteFormActivity activity;
    public final String wingName;
    public final g_2 dialog;

    public WingUnitsCallback(AddInviteFormActivity activity, String str_spinner, g_2 dialog) {
        this.activity = activity;
        this.wingName = str_spinner;
        this.dialog = dialog;
    }

    @Override
    public void a(b_2<List<UnitNumberModel>> call,
                  x<List<UnitNumberModel>> response) {
        if (response.a()) {
            activity.units = response.b;
            if (activity.units != null) {
                // This list holds unit numbers despite its name; null models are skipped, so its
                // indices can drift from activity.units.
                activity.wingNames = new ArrayList<>();
                for (UnitNumberModel unitsModel : activity.units) {
                    if (unitsModel != null) {
                        activity.wingNames.add(unitsModel.unitNo);
                    }
                }
                g_2.a_2 builder = new g_2.a_2(activity.context);
                // For wingName "A" the title reads "A wing unit number list".
                builder.b_4 = wingName + " wing unit number list";
                builder.d(activity.wingNames);
                builder.e(null, new g_2.c_2() {
                    @Override
                    public boolean a(g_2 dialog,
                                     Integer[] which, CharSequence[] text) {
                        // New models are built from the picked labels alone, so only the unit
                        // number survives; picking 101 and 104 leaves exactly those two.
                        ArrayList<UnitNumberModel> list = new ArrayList<>();
                        for (CharSequence cs : text) {
                            list.add(new UnitNumberModel(cs.toString()));
                        }
                        UnitNumAdapter adapter = activity.unitNumAdapter;
                        // The adapter's list is replaced, not merged, and the swap must come
                        // before adapter.a.a() is called.
                        adapter.items = list;
                        adapter.a.a();
                        return true;
                    }
                });
                builder.m = "Choose";
                builder.i();
            } else {
                Toast.makeText(activity.context,
                        R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
            // The loading dialog closes whether or not data came back; the list dialog is a
            // separate one.
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(activity.context,
                    R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(b_2<List<UnitNumberModel>> call, Throwable t) {
        // The toast is skipped when call.z() returns true, but the dialog is dismissed either way.
        if (!call.z())
            Toast.makeText(activity.context,
                    R.string.chck_internet, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
