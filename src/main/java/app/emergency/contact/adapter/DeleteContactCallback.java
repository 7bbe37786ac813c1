package app.emergency.contact.adapter;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

/**
 * Handles the server's reply to removing a contact. A non-empty body is shown as a toast and the
 * adapter's listener reloads the list. A null or empty body shows no_data_found, and an HTTP error
 * shows something_went_wrong. Both methods dismiss the progress dialog that
 * ContactOptionsClickListener built.
 */
public class DeleteContactCallback implements Callback<String> {

    public final EmergencyContactAdapter adapter;
    public final MaterialDialog dialog;

    public DeleteContactCallback(EmergencyContactAdapter adapter, MaterialDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            String deleteStatus = response.body();
            // Any non-empty text counts as success and is shown as given, so the server's wording
            // reaches the user.
            if (deleteStatus != null && !deleteStatus.equals("")) {
                Toast.makeText(adapter.context, deleteStatus, Toast.LENGTH_LONG).show();
                // The reload goes through the listener rather than removing the row from
                // adapter.contacts, so the list's owner fetches a fresh list.
                adapter.listener.reloadItems();
            } else {
                Toast.makeText(adapter.context, R.string.no_data_found, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
        // Dismissed after every onResponse branch, including the error paths.
        dialog.dismiss();
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // The dialog is dismissed even when call.isCanceled() is true, unlike in AddContactCallback.
        if (!call.isCanceled()) {
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
