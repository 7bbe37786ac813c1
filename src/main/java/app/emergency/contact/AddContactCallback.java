package app.emergency.contact;

import android.widget.Toast;

import androidx.annotation.NonNull;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Sos.EmergencyContactActivity;

/**
 * Handles the reply to an add-contact request for the given activity.
 */
public class AddContactCallback implements d_2<String> {

    public final EmergencyContactActivity activity;
    public final g_2 dialog;
    public AddContactCallback(EmergencyContactActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(@NonNull b_2<String> call, @NonNull x<String> response) {
        if (response.a()) {
            // Dismissed before the body is checked, so the dialog closes even when the add is
            // reported as failed.
            dialog.dismiss();
            String addResponse = response.b;
            // An empty body counts as failure just like null. Only a non-empty body reloads the
            // contacts.
            if (addResponse != null && !addResponse.equals("")) {
                activity.loadContacts();
                Toast.makeText(activity.context, "Contact Added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "Could not add contact,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    @Override
    public void b(@NonNull b_2<String> call, @NonNull Throwable t) {
        // When call.z() is true this returns without dismissing the dialog and without a message.
        if (!call.z()) {
            dialog.dismiss();
            Toast.makeText(activity.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

        }
    }
}
