package app.emergency.contact.adapter;

import android.widget.Toast;

import androidx.annotation.NonNull;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * Handles the reply to a contact removal. Reloading goes through the adapter's listener, and the
 * adapter's list is not changed here.
 */
public class DeleteContactCallback implements d_2<String> {

    public final EmergencyContactAdapter adapter;
    public final g_2 dialog;

    public DeleteContactCallback(EmergencyContactAdapter adapter, g_2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void a(@NonNull b_2<String> call, @NonNull x<String> response) {
        if (response.a()) {
            String deleteStatus = response.b;
            // A non-empty body is shown as the message itself and triggers a reload. A null or
            // empty body shows no_data_found.
            if (deleteStatus != null && !deleteStatus.equals("")) {
                Toast.makeText(adapter.context, deleteStatus, Toast.LENGTH_LONG).show();
                adapter.listener.reloadItems();
            } else {
                Toast.makeText(adapter.context, R.string.no_data_found, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }

    @Override
    public void b(@NonNull b_2<String> call, @NonNull Throwable t) {
        // The dialog is dismissed even when call.z() is true, unlike in AddContactCallback.
        if (!call.z()) {
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
