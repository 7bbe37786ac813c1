package app.invitation.form;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.model.WingModel;

import c.a.a.g_2;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;

import i.b_2;

import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

/**
 * Opens the option dialog with three paths: pick units manually, send to all units, or pick a wing
 * first. Each path closes this dialog before starting its own request.
 */
public class AddUnitClickListener implements View.OnClickListener {
    public final InviteListFragment fragment;

    public AddUnitClickListener(InviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        g_2.a_2 builder = new g_2.a_2(fragment.context);
        builder.c(R.layout.add_unit_num_dialog, true);
        builder.j(R.string.app_name);
        builder.m = "Add ";
        builder.D = false;
        builder.A = false;
        builder.o = "Cancel";
        builder.v = new g_2.e_2() {
                    @Override
                    public void a(g_2 dialog, c.a.a.b_2 action) {
                        List<UnitNumberModel> unitNumberModels = InviteListFragment.inviteList;
                        // Without a custom view the Add button does nothing, not even the
                        // validation toast.
                        View view = dialog.e.p;
                        if (view != null) {
                            final Spinner spinner = view.findViewById(R.id.optionSpinner);
                            String value = spinner.getSelectedItem().toString();
                            // The placeholder text must match the spinner's first entry exactly to
                            // be rejected.
                            if (value != null && !value.isEmpty() && !value.equals("--Select Option--")) {
                                // The case labels must equal the strings in
                                // R.array.unitNumberOption. A value matching no case is ignored,
                                // because there is no default.
                                switch (value) {
                                    case "Select Unit Number Manually":
                                        // Closed before the request starts, so only the loading
                                        // dialog stays on screen.
                                        dialog.dismiss();
                                        try {
                                            ApiService service = RetrofitClient.getApiService();

                                            // If no user is stored this throws and the catch only
                                            // logs it. No request is sent and no loading dialog
                                            // appears.
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            // The manual and all-units paths send the same
                                            // request; only the callback differs.
                                            final b_2<List<UnitNumberModel>> call = service.getUserIds(null, null, null);

                                            g_2.a_2 builder1 = new g_2.a_2(fragment.context);

                                            builder1.b_4 = "Getting Data";
                                            builder1.b("Loading");
                                            builder1.A = false;
                                            builder1.h(true, 0);
                                            builder1.m(R.color.colorPrimary);

                                            // Shown before the call is queued; UnitListCallback
                                            // dismisses it on every outcome.
                                            final g_2 dialog1 = builder1.i();

                                            call.w(new UnitListCallback(fragment, dialog1));

                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    case "Send to All Unit Number":
                                        dialog.dismiss();
                                        try {
                                            ApiService service = RetrofitClient.getApiService();

                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            final b_2<List<UnitNumberModel>> call = service.getUserIds(null, null, null);

                                            g_2.a_2 builder1 = new g_2.a_2(fragment.context);

                                            builder1.b_4 = "Getting Data";
                                            builder1.b("Loading");
                                            builder1.A = false;
                                            builder1.h(true, 0);
                                            builder1.m(R.color.colorPrimary);

                                            final g_2 dialog1 = builder1.i();

                                            call.w(new AllUnitListCallback(fragment, dialog1));

                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    case "Select Unit Number Wing Wise":
                                        dialog.dismiss();
                                        // The wing dialog is built here but shown only after the
                                        // wings request is queued. Its spinner stays empty until
                                        // WingSpinnerCallback fills it.
                                        g_2.a_2 builder1 = new g_2.a_2(fragment.context);
                                        builder1.c(R.layout.unit_num_dialog, true);
                                        builder1.j(R.string.app_name);
                                        builder1.g(R.string.add);
                                        builder1.D = false;
                                        builder1.A = false;
                                        builder1 = builder1.f(R.string.cancel);
                                        builder1.v = new UnitSelectionConfirmListener(fragment);
                                        builder1.w = new CancelDialogButtonListener(fragment);
                                        g_2 dialog1 = new g_2(builder1);
                                        View view1 = dialog1.e.p;
                                        // Without a custom view no wings request is sent, yet the
                                        // dialog is still shown below.
                                        if (view1 != null) {
                                            final TextView mTextView = view1.findViewById(R.id.textView);
                                            final Spinner spinner1 = view1.findViewById(R.id.unitNumberSpinner);
                                            mTextView.setText("Select Wing From Below List");
                                            try {
                                                ApiService service = RetrofitClient.getApiService();

                                                // A missing user throws here; the catch logs it and
                                                // the wing dialog opens with an empty spinner.
                                                Objects.requireNonNull(UserPrefs.getUser());
                                                final b_2<List<WingModel>> call = service.getWings(null);

                                                g_2.a_2 builder2 = new g_2.a_2(fragment.context);

                                                builder2.b_4 = "Getting Data";
                                                builder2.b("Loading");
                                                builder2.A = false;
                                                builder2.h(true, 0);
                                                builder2.m(R.color.colorPrimary);

                                                final g_2 dialog2 = builder2.i();

                                                call.w(new WingSpinnerCallback(fragment, spinner1, dialog2));

                                            } catch (Exception e) {
                                                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                            }
                                        }
                                        // Shown whether or not the wings request could be queued.
                                        dialog1.show();
                                        break;
                                }
                            } else
                                Toast.makeText(fragment.context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
        builder.w = new g_2.e_2() {
                    @Override
                    public void a(g_2 dialog, c.a.a.b_2 action) {
                        dialog.dismiss();
                    }
                };
        g_2 dialog = new g_2(builder);
        View customView = dialog.e.p;
        if (customView != null) {
            final Spinner spinner = customView.findViewById(R.id.optionSpinner);
            // These entries are the values matched by the switch above, so the two must be kept in
            // step.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(fragment.context, R.array.unitNumberOption, R.layout.spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        dialog.show();
    }
}
