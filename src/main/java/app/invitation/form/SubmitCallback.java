package app.invitation.form;

import android.widget.Toast;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

import c.a.a.g_2;

public class SubmitCallback implements d_2<String> {

    public final InviteListFragment fragment;
    public final g_2 dialog;

    public SubmitCallback(InviteListFragment invitiesListAdpater, g_2 dialog) {
        this.fragment = invitiesListAdpater;
        this.dialog = dialog;

    }

    @Override
    public void a( b_2<String> call,  x<String> response) {

        // Only a successful response with a non-empty body reloads the list. An empty or null body
        // shows no_data_found instead.
        if (response.a()) {
            String data = response.b;

            if (data != null && !data.equals("")) {

                Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT).show();
                fragment.loadInviteList();

            } else {
                // No data found
                Toast.makeText(fragment.context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Server returned with an error
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        // Reached on every branch, so the progress dialog never stays open after a response.
        dialog.dismiss();

    }

    @Override
    public void b( b_2<String> call,  Throwable t) {


        // When call.z() is true, no toast is shown and the dialog is just closed.
        if (!call.z()) {
            // Check internet connection
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();

    }
}
