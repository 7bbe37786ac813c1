/*
 * Retrofit callback for the create-album request sent from AlbumFragment's bottom sheet. It closes
 * the progress dialog on every outcome and reports the result with a toast; a non-empty response
 * body is shown as the message and triggers fragment.loadAlbums so the new album appears in the
 * grid.
 */
package app.nav.album;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.R;

public class AlbumCreateCallback implements Callback<String> {
    public final AlbumFragment fragment;
    public final MaterialDialog progressDialog;

    public AlbumCreateCallback(AlbumFragment fragment, MaterialDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            String message = response.body();
            // A null or empty body counts as the album not being created, even though the HTTP
            // status was successful.
            if (message != null && !message.equals("")) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                fragment.loadAlbums();
            } else {
                Toast.makeText(fragment.context, fragment.getString(R.string.album_not_created), Toast.LENGTH_SHORT).show();
            }

            progressDialog.dismiss();
        } else {
            // Non-successful status: the dialog closes and a generic error toast is shown for
            // longer than the success toasts.
            progressDialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // No toast when call.isCanceled() is true; the dialog is dismissed either way.
        if (!call.isCanceled()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }
        progressDialog.dismiss();
    }

}
