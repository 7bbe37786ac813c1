package app.request.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * Result handler for a submitted request. Every path ends by dismissing the wait dialog.
 */
public class RequestSubmitCallback implements d_2<String> {

    public final RequestFragment fragment;
    public final g_2 dialog;

    public RequestSubmitCallback(RequestFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(@NonNull b_2<String> call, @NonNull x<String> response) {
        if (response.a()) {
            final String message = response.b;
            // Only a non-empty body reloads the list. A null or "" body shows plsTryAgain.
            if (message != null && !message.equals("")) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                fragment.loadRequests();
            } else {
                Toast.makeText(fragment.context, R.string.plsTryAgain, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    @Override
    public void b(@NonNull b_2<String> call, @NonNull Throwable t) {
        // When call.z() is true the toast is skipped, but the dialog is still dismissed.
        if (!call.z()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
