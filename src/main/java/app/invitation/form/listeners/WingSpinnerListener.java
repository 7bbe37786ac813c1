/*
 * Runs when the wing dialog's button is pressed. It checks the spinner's label against the
 * placeholder and, if it is a real wing, sends it with the stored user's username and soc_key to
 * ApiService.getUserIds. A non-cancelable progress dialog goes up before the request is queued.
 * WingUnitsCallback, given the activity, the wing and that dialog, handles the unit list that
 * comes back.
 */
package app.invitation.form.listeners;

import retrofit2.Call;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import in.alderia.chsvishva.Invitation.activity.AddInviteFormActivity;
import in.alderia.chsvishva.R;

import java.util.List;
import java.util.Objects;

import app.invitation.model.UnitNumberModel;

/**
 * Handles the selection dialog's button: reads the chosen spinner value and requests the units for
 * it.
 */
public class WingSpinnerListener implements MaterialDialog.SingleButtonCallback {

    /**
     * Gives the context for toasts and dialogs, and is passed on to WingUnitsCallback.
     */
    public final AddInviteFormActivity activity;

    public WingSpinnerListener(AddInviteFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        View view = dialog.getCustomView();
        // When dialog.getCustomView() is null nothing happens and the dialog stays open.
        if (view != null) {
            Spinner spinner = view.findViewById(R.id.unitNumberSpinner);
            // The spinner is enabled again on every press, including the placeholder case.
            spinner.setEnabled(true);
            String wingName = spinner.getSelectedItem().toString();

            // "--Select Option--" is the placeholder at index 0, so picking it counts as no choice
            // and leaves the dialog open.
            if (wingName == null || wingName.equals("") ||
                    wingName.equals("--Select Option--")) {
                // The aboveFields message is the only feedback for this case.
                Toast.makeText(activity.context, R.string.aboveFields, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ApiService service = RetrofitClient.getApiService();
                    Objects.requireNonNull(UserPrefs.getUser());
                    Objects.requireNonNull(UserPrefs.getUser());
                    // The call is only built here; nothing goes over the network until enqueue.
                    Call<List<UnitNumberModel>> listResponseCall =
                            service.getUserIds(UserPrefs.getUser().username, UserPrefs.getUser().soc_key, wingName);
                    // progress(true, 0) makes the dialog indeterminate and cancelable(false) keeps
                    // the user from closing it while the units load.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity.context);
                    builder.title("Getting Data");
                    builder.content("Loading");
                    builder.cancelable(false);
                    builder.progress(true, 0);
                    builder.widgetColorRes(R.color.colorPrimary);
                    MaterialDialog loadingDialog = builder.show();
                    // The loading dialog goes to the callback, which alone dismisses it; this
                    // method never does.
                    listResponseCall.enqueue(new WingUnitsCallback(activity, wingName, loadingDialog));

                } catch (Exception e) {
                    // Reached when no user is stored, since requireNonNull throws first. Prefixing
                    // "" turns a null message into the text null in the log.
                    Log.e("Exception", "" + e.getMessage());
                }
                // Failures while starting the request are only logged, and the selection dialog
                // closes regardless.
                dialog.dismiss();
            }
        }
    }
}
