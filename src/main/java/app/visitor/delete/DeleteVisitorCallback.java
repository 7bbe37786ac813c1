/*
 * Handles the server reply to a delete-visitor request. It closes the progress dialog, shows a
 * toast, and when the reply body is non-null, asks the adapter's DeleteListener to reload the
 * visitor list.
 */
package app.visitor.delete;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class DeleteVisitorCallback implements Callback<String> {
    public final VisitorAdapter adapter;
    public final MaterialDialog dialog;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // The dialog is closed first, so every response path leaves it dismissed.
        dialog.dismiss();
        if (response.isSuccessful()) {
            // Any non-null body counts as success, even an empty one, unlike the add callback,
            // which also rejects empty text.
            if (response.body() != null) {
                // The reply text is shown as-is, then the list reloads.
                Toast.makeText(adapter.context, response.body(), Toast.LENGTH_LONG).show();
                adapter.listener.refreshVisitors();
            } else {
                Toast.makeText(adapter.context, "Could not delete,pls try again", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A cancelled call gets no toast.
        if (!call.isCanceled()) {
            Toast.makeText(adapter.context, R.string.chck_internet, Toast.LENGTH_SHORT).show();
        }
        // Unlike the add callbacks, the dialog is dismissed whatever call.isCanceled() returns.
        dialog.dismiss();
    }

    public DeleteVisitorCallback(VisitorAdapter adapter, MaterialDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
}
