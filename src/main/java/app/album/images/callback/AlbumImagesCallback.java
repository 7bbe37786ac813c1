/*
 * Handles the String reply to an album image request. A successful reply with a non-null body
 * shows that body as a toast and reloads the activity's images. A null body or an HTTP error shows
 * a fixed error string instead, and a network failure shows a connection message. The progress
 * dialog passed in is dismissed on every outcome, after any toast.
 */
package app.album.images.callback;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;
import in.alderia.chsvishva.R;

public class AlbumImagesCallback implements Callback<String> {
    public final AlbumImagesActivity activity;
    public final MaterialDialog dialog;
    public AlbumImagesCallback(AlbumImagesActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        if (response.isSuccessful()) {
            // A successful status can still carry a null body; that case falls through to the
            // plsTryAgain message.
            String imageResponse = response.body();
            if (imageResponse != null) {
                Toast.makeText(activity.context,imageResponse,Toast.LENGTH_SHORT).show();
                // The images are reloaded only after a successful reply, so the grid picks up the
                // server's change.
                activity.loadImages();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain,Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any non-2xx status ends here, whatever the body says.
            Toast.makeText(activity.context, R.string.something_went_wrong,Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // When call.isCanceled() is true no toast is shown, but the dialog is still dismissed.
        if (!call.isCanceled()) {
            Toast.makeText(activity.context, R.string.chck_internet,Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
