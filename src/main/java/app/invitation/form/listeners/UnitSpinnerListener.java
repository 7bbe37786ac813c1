package app.invitation.form.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import c.a.a.b_2;
import c.a.a.g_2;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

import app.invitation.model.UnitNumberModel;

/**
 * Handles the selection dialog's button: reads the chosen spinner value and requests the units for
 * it.
 */
public class UnitSpinnerListener implements g_2.e_2 {

    public final AddInviteFormActivity activity;

    public UnitSpinnerListener(AddInviteFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 dialog, b_2 b) {
        View view = dialog.e.p;
        // When dialog.e.p is null nothing happens and the dialog stays open.
        if (view != null) {
            Spinner spinner = view.findViewById(R.id.unitNumberSpinner);
            spinner.setEnabled(true);
            String str_spinner = spinner.getSelectedItem().toString();

            // "--Select Option--" is the placeholder at index 0, so picking it counts as no choice
            // and leaves the dialog open.
            if (str_spinner == null || str_spinner.equals("") ||
                    str_spinner.equals("--Select Option--")) {
                Toast.makeText(activity.context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ApiService service = RetrofitClient.getApiService();
                    Objects.requireNonNull(UserPrefs.getUser());
                    Objects.requireNonNull(UserPrefs.getUser());
                    i.b_2<List<UnitNumberModel>> listResponseCall =
                            service.getUserIds(null, null, str_spinner);
                    g_2.a_2 builder = new g_2.a_2(activity.context);
                    builder.b_4 = "Getting Data";
                    builder.b("Loading");
                    builder.A = false;
                    builder.h(true, 0);
                    builder.m(R.color.colorPrimary);
                    g_2 unitDialog = builder.i();
                    // The loading dialog goes to the callback, which alone dismisses it; this
                    // method never does.
                    listResponseCall.w(new WingUnitsCallback(activity, str_spinner, unitDialog));

                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                }
                // Failures while starting the request are only logged, and the selection dialog
                // closes regardless.
                dialog.dismiss();
            }
        }
    }
}
