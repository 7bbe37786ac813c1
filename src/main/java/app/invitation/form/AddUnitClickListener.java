package app.invitation.form;

import com.afollestad.materialdialogs.DialogAction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.invitation.model.UnitNumberModel;
import app.invitation.model.WingModel;

import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.util.AppUtils;

import retrofit2.Call;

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
        MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
        builder.customView(R.layout.add_unit_num_dialog, true);
        builder.title(R.string.app_name);
        builder.positiveText("Add ");
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.negativeText("Cancel");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        List<UnitNumberModel> unitNumberModels = InviteListFragment.units;
                        // Without a custom view the Add button does nothing, not even the
                        // validation toast.
                        View view = dialog.getCustomView();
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
                                            final Call<List<UnitNumberModel>> call = service.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);

                                            MaterialDialog.Builder builder1 = new MaterialDialog.Builder(fragment.context);

                                            builder1.title("Getting Data");
                                            builder1.content("Loading");
                                            builder1.cancelable(false);
                                            builder1.progress(true, 0);
                                            builder1.widgetColorRes(R.color.colorPrimary);

                                            // Shown before the call is queued; UnitListCallback
                                            // dismisses it on every outcome.
                                            final MaterialDialog dialog1 = builder1.show();

                                            call.enqueue(new UnitListCallback(fragment, dialog1));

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
                                            final Call<List<UnitNumberModel>> call = service.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);

                                            MaterialDialog.Builder builder1 = new MaterialDialog.Builder(fragment.context);

                                            builder1.title("Getting Data");
                                            builder1.content("Loading");
                                            builder1.cancelable(false);
                                            builder1.progress(true, 0);
                                            builder1.widgetColorRes(R.color.colorPrimary);

                                            final MaterialDialog dialog1 = builder1.show();

                                            call.enqueue(new AllUnitListCallback(fragment, dialog1));

                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    case "Select Unit Number Wing Wise":
                                        dialog.dismiss();
                                        // The wing dialog is built here but shown only after the
                                        // wings request is queued. Its spinner stays empty until
                                        // WingSpinnerCallback fills it.
                                        MaterialDialog.Builder builder1 = new MaterialDialog.Builder(fragment.context);
                                        builder1.customView(R.layout.unit_num_dialog, true);
                                        builder1.title(R.string.app_name);
                                        builder1.positiveText(R.string.add);
                                        builder1.autoDismiss(false);
                                        builder1.cancelable(false);
                                        builder1 = builder1.negativeText(R.string.cancel);
                                        builder1.onPositive(new WingSelectionConfirmListener(fragment));
                                        builder1.onNegative(new CancelDialogButtonListener(fragment));
                                        MaterialDialog dialog1 = builder1.build();
                                        View view1 = dialog1.getCustomView();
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
                                                final Call<List<WingModel>> call = service.getWings(UserPrefs.getUser().soc_key);

                                                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(fragment.context);

                                                builder2.title("Getting Data");
                                                builder2.content("Loading");
                                                builder2.cancelable(false);
                                                builder2.progress(true, 0);
                                                builder2.widgetColorRes(R.color.colorPrimary);

                                                final MaterialDialog dialog2 = builder2.show();

                                                call.enqueue(new WingSpinnerCallback(fragment, spinner1, dialog2));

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
                });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialog = builder.build();
        View customView = dialog.getCustomView();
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
