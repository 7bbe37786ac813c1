/*
 * Handles the server's reply to a request submitted from the sheet in RequestFragment. A
 * successful, non-empty string body is shown as a toast and triggers loadRequests, so the list
 * picks up the new entry. A null or empty body, an error status or a failure each show a fixed
 * message instead. The progress dialog passed in by SubmitClickListener is dismissed on every
 * path.
 */
package app.request.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class RequestSubmitCallback implements Callback<String> {

    public final RequestFragment fragment;
    public final MaterialDialog dialog;

    public RequestSubmitCallback(RequestFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            final String message = response.body();
            // An empty string is treated like a null body here, so the list is reloaded only when
            // the server returned some text.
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
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // When call.isCanceled() is true the toast is skipped, but the dialog is still dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
