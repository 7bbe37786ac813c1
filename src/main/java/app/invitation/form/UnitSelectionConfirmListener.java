package app.invitation.form;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import c.a.a.b_2;
import c.a.a.g_2;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.invitation.model.UnitNumberModel;
import app.util.AppUtils;

import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

/**
 * Confirms a unit pick. It validates the spinner choice, starts the user-id request for that unit,
 * then closes the dialog.
 */
public class UnitSelectionConfirmListener implements g_2.e_2 {
    public final InviteListFragment fragment;

    public UnitSelectionConfirmListener(InviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g_2 dialog, b_2 which) {
        View customView = dialog.e.p;
        // Without a custom view, nothing happens and the dialog stays open.
        if (customView != null) {
            Spinner unitSpinner = customView.findViewById(R.id.unitNumberSpinner);
            unitSpinner.setEnabled(true);
            String unitName = unitSpinner.getSelectedItem().toString();
            // Rejects empty picks and the placeholder "--Select Option--". The early return keeps
            // the dialog open for another try.
            if (unitName == null || unitName.equals("") || unitName.equals("--Select Option--")) {
                Toast.makeText(fragment.context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                ApiService apiService = RetrofitClient.getApiService();
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                i.b_2<List<UnitNumberModel>> userIdsCall = apiService.getUserIds(null, null,
                        unitName);
                // Built before the request starts and handed to WingUnitListCallback together with
                // unitName.
                g_2.a_2 builder = new g_2.a_2(fragment.context);
                builder.b_4 = "Getting Data";
                builder.b("Loading");
                builder.A = false;
                builder.h(true, 0);
                builder.m(R.color.colorPrimary);
                g_2 loadingDialog = builder.i();
                userIdsCall.w(new WingUnitListCallback(fragment, unitName, loadingDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // Runs even when starting the request threw, so the dialog closes on both paths. Only
            // an invalid pick keeps it open.
            dialog.dismiss();
        }
    }
}
