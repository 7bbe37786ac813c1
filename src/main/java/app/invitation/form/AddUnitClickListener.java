/*
 * Shows a dialog with an option spinner for choosing how invitation recipients are picked, then
 * starts the network request for that choice. The positive button reads the spinner text and
 * branches. The manual and send-to-all modes fetch the society's unit list and pass it to
 * UnitListCallback or AllUnitListCallback. The wing-wise mode opens a second dialog whose spinner
 * WingSpinnerCallback fills. Each request first shows a non-cancelable progress dialog, which is
 * handed to the callback. Every dialog is built on the context of the InviteListFragment given to
 * the constructor.
 */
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

public class AddUnitClickListener implements View.OnClickListener {
    /**
     * Supplies the context for every dialog here and is passed on to each callback started from
     * the positive button.
     */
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
        // With autoDismiss off, a button press does not close the dialog by itself. Each branch
        // below and the negative handler call dismiss themselves, so a rejected choice leaves the
        // dialog open behind its toast.
        builder.autoDismiss(false);
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons can.
        builder.cancelable(false);
        builder.negativeText("Cancel");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // The spinner is looked up again from the custom view at click time; its
                        // adapter was attached before the dialog was shown.
                        View view = dialog.getCustomView();
                        if (view != null) {
                            final Spinner spinner = view.findViewById(R.id.optionSpinner);
                            String value = spinner.getSelectedItem().toString();
                            // An empty value or the placeholder "--Select Option--" counts as no
                            // choice and gets the aboveFields toast. Text matching none of the
                            // three cases runs no branch, and the dialog stays open.
                            if (value != null && !value.isEmpty() && !value.equals("--Select Option--")) {
                                switch (value) {
                                    case "Select Unit Number Manually":
                                        // The option dialog closes before the request starts, so
                                        // only the progress dialog is visible while loading.
                                        dialog.dismiss();
                                        // If no user is stored, requireNonNull throws before the
                                        // progress dialog is shown. The exception is only logged,
                                        // and nothing else appears on screen.
                                        try {
                                            ApiService service = RetrofitClient.getApiService();

                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            // The request is keyed by the stored username and
                                            // society key, with null passed as the third argument.
                                            final Call<List<UnitNumberModel>> call = service.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);

                                            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(fragment.context);

                                            progressBuilder.title("Getting Data");
                                            progressBuilder.content("Loading");
                                            progressBuilder.cancelable(false);
                                            // progress(true, 0) gives an indeterminate spinner
                                            // with no max value. Because the dialog is
                                            // non-cancelable, it stays up until the callback
                                            // dismisses it.
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.widgetColorRes(R.color.colorPrimary);

                                            final MaterialDialog progressDialog = progressBuilder.show();

                                            // UnitListCallback dismisses this progress dialog on
                                            // both response and failure, and on success shows a
                                            // multi-choice list of unit numbers.
                                            call.enqueue(new UnitListCallback(fragment, progressDialog));

                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    // Sends the same request as the manual case; only the callback
                                    // differs.
                                    case "Send to All Unit Number":
                                        dialog.dismiss();
                                        try {
                                            ApiService service = RetrofitClient.getApiService();

                                            Objects.requireNonNull(UserPrefs.getUser());
                                            Objects.requireNonNull(UserPrefs.getUser());
                                            final Call<List<UnitNumberModel>> call = service.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, null);

                                            MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(fragment.context);

                                            progressBuilder.title("Getting Data");
                                            progressBuilder.content("Loading");
                                            progressBuilder.cancelable(false);
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.widgetColorRes(R.color.colorPrimary);

                                            final MaterialDialog progressDialog = progressBuilder.show();

                                            call.enqueue(new AllUnitListCallback(fragment, progressDialog));

                                        } catch (Exception e) {
                                            AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                        }
                                        break;
                                    // Wing-wise mode opens a second dialog with a label and a wing
                                    // spinner. Its buttons are handled by
                                    // WingSelectionConfirmListener and CancelDialogButtonListener.
                                    case "Select Unit Number Wing Wise":
                                        dialog.dismiss();
                                        MaterialDialog.Builder wingDialogBuilder = new MaterialDialog.Builder(fragment.context);
                                        wingDialogBuilder.customView(R.layout.unit_num_dialog, true);
                                        wingDialogBuilder.title(R.string.app_name);
                                        wingDialogBuilder.positiveText(R.string.add);
                                        wingDialogBuilder.autoDismiss(false);
                                        wingDialogBuilder.cancelable(false);
                                        wingDialogBuilder = wingDialogBuilder.negativeText(R.string.cancel);
                                        wingDialogBuilder.onPositive(new WingSelectionConfirmListener(fragment));
                                        wingDialogBuilder.onNegative(new CancelDialogButtonListener(fragment));
                                        // build() rather than show() creates the custom view
                                        // without displaying it, so the spinner can be found and
                                        // handed to the wing request first.
                                        MaterialDialog wingDialog = wingDialogBuilder.build();
                                        View wingView = wingDialog.getCustomView();
                                        if (wingView != null) {
                                            final TextView mTextView = wingView.findViewById(R.id.textView);
                                            final Spinner wingSpinner = wingView.findViewById(R.id.unitNumberSpinner);
                                            mTextView.setText("Select Wing From Below List");
                                            try {
                                                ApiService service = RetrofitClient.getApiService();

                                                Objects.requireNonNull(UserPrefs.getUser());
                                                // Wings are requested by society key alone, unlike
                                                // the unit requests, which also send the username.
                                                final Call<List<WingModel>> call = service.getWings(UserPrefs.getUser().soc_key);

                                                MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(fragment.context);

                                                progressBuilder.title("Getting Data");
                                                progressBuilder.content("Loading");
                                                progressBuilder.cancelable(false);
                                                progressBuilder.progress(true, 0);
                                                progressBuilder.widgetColorRes(R.color.colorPrimary);

                                                final MaterialDialog progressDialog = progressBuilder.show();

                                                // WingSpinnerCallback sets the spinner's adapter
                                                // when the response arrives, which can be after the
                                                // wing dialog below is already visible.
                                                call.enqueue(new WingSpinnerCallback(fragment, wingSpinner, progressDialog));

                                            } catch (Exception e) {
                                                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
                                            }
                                        }
                                        // The wing dialog is shown even when its custom view is
                                        // null or building the request threw.
                                        wingDialog.show();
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
        // The dialog is built before it is shown so the option spinner gets its adapter in
        // advance.
        MaterialDialog dialog = builder.build();
        View customView = dialog.getCustomView();
        if (customView != null) {
            final Spinner spinner = customView.findViewById(R.id.optionSpinner);
            // Entries come from the unitNumberOption string array. The positive handler compares
            // spinner text with the literal case labels above, so the array entries and those
            // labels must match exactly.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(fragment.context, R.array.unitNumberOption, R.layout.spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        dialog.show();
    }
}
