/*
 * Positive-button handler for the wing picker dialog. It reads the wing chosen in
 * unitNumberSpinner, rejects the placeholder and requests the unit list for that wing with the
 * stored user's username and soc_key, under a progress dialog that can't be cancelled.
 * WingUnitListCallback receives the reply.
 */
package app.invitation.form;

import retrofit2.Call;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import app.invitation.model.UnitNumberModel;
import app.util.AppUtils;

import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

/**
 * Confirms a wing pick. It validates the spinner choice, starts the user-id request for that wing,
 * then closes the dialog.
 */
public class WingSelectionConfirmListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Supplies the context for toasts and dialogs, and is passed on to WingUnitListCallback.
     */
    public final InviteListFragment fragment;

    public WingSelectionConfirmListener(InviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        View customView = dialog.getCustomView();
        // Without a custom view, nothing happens and the dialog stays open.
        if (customView != null) {
            Spinner wingSpinner = customView.findViewById(R.id.unitNumberSpinner);
            wingSpinner.setEnabled(true);
            // The toString of the selected item is both what is checked and what is sent.
            String wingName = wingSpinner.getSelectedItem().toString();
            // Rejects empty picks and the placeholder "--Select Option--". The early return keeps
            // the dialog open for another try.
            if (wingName == null || wingName.equals("") || wingName.equals("--Select Option--")) {
                Toast.makeText(fragment.context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                ApiService apiService = RetrofitClient.getApiService();
                // These checks throw when no user is stored. The exception lands in the catch
                // below, so neither the request nor the loading dialog starts.
                Objects.requireNonNull(UserPrefs.getUser());
                Objects.requireNonNull(UserPrefs.getUser());
                // The request carries username, soc_key and the wing name in that order. Nothing
                // is sent until enqueue.
                Call<List<UnitNumberModel>> userIdsCall = apiService.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key,
                        wingName);
                // Built before the request starts and handed to WingUnitListCallback together with
                // wingName.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.context);
                builder.title("Getting Data");
                builder.content("Loading");
                // cancelable(false) keeps back presses and outside taps from closing the loading
                // dialog.
                builder.cancelable(false);
                builder.progress(true, 0);
                builder.widgetColorRes(R.color.colorPrimary);
                // show() builds and displays the dialog and returns it, so the callback gets the
                // open dialog.
                MaterialDialog loadingDialog = builder.show();
                userIdsCall.enqueue(new WingUnitListCallback(fragment, wingName, loadingDialog));
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newBuilder(""), "Exception");
            }
            // Runs even when starting the request threw, so the dialog closes on both paths. Only
            // an invalid pick keeps it open.
            dialog.dismiss();
        }
    }
}
