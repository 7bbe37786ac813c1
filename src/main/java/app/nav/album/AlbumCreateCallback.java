package app.nav.album;

import android.widget.Toast;

import androidx.annotation.NonNull;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.R;

/**
 * Reports the create-album result and dismisses the progress dialog on every path.
 */
public class AlbumCreateCallback implements d_2<String> {
    public final AlbumFragment fragment;
    public final g_2 progressDialog;

    public AlbumCreateCallback(AlbumFragment fragment, g_2 progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(@NonNull b_2<String> call, @NonNull x<String> response) {
        if (response.a()) {
            String message = response.b;
            // Only a non-empty message counts as created and triggers a reload; null or "" shows
            // the not-created text.
            if (message != null && !message.equals("")) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                fragment.loadAlbums();
            } else {
                Toast.makeText(fragment.context, fragment.w(R.string.album_not_created), Toast.LENGTH_SHORT).show();
            }

            progressDialog.dismiss();
        } else {
            // Dismissed before the toast, so the error stays visible once the dialog is gone.
            progressDialog.dismiss();
            Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void b(@NonNull b_2<String> call, @NonNull Throwable t) {
        // No toast when call.z() is true; the dialog is dismissed either way.
        if (!call.z()) {
            Toast.makeText(fragment.context, R.string.chck_internet, Toast.LENGTH_LONG).show();
        }
        progressDialog.dismiss();
    }

}
