/*
 * Handles the reply to adding an emergency contact. A successful reply with a non-empty body
 * reloads the activity's contacts and shows a success toast. A null or empty body shows a retry
 * message, and an HTTP error shows a generic error. Every onResponse branch dismisses the progress
 * dialog.
 */
package app.emergency.contact;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Sos.EmergencyContactActivity;

public class AddContactCallback implements Callback<String> {

    public final EmergencyContactActivity activity;
    public final MaterialDialog dialog;
    public AddContactCallback(EmergencyContactActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            // The dialog is dismissed before the body is checked, so it closes on both success
            // branches.
            dialog.dismiss();
            String addResponse = response.body();
            // Both null and "" count as failure; any other text counts as a successful add,
            // whatever it says.
            if (addResponse != null && !addResponse.equals("")) {
                activity.loadContacts();
                Toast.makeText(activity.context, "Contact Added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "Could not add contact,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached for any non-2xx status; the dialog is dismissed after the toast on this
            // path.
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // When call.isCanceled() is true this returns without dismissing the dialog and without a message.
        if (!call.isCanceled()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

        }
    }
}
