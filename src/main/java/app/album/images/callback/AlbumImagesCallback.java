package app.album.images.callback;

import android.widget.Toast;

import androidx.annotation.NonNull;

import c.a.a.g_2;

import i.b_2;
import i.d_2;
import i.x;

import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;
import in.alderia.chsvishva.R;

/**
 * Handles the reply to an album image request on the given activity. Every path through both
 * methods ends by dismissing the dialog passed in.
 */
public class AlbumImagesCallback implements d_2<String> {
    public final AlbumImagesActivity activity;
    public final g_2 dialog;
    public AlbumImagesCallback(AlbumImagesActivity activity, g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void a(@NonNull b_2<String> call, @NonNull x<String> response) {
        if (response.a()) {
            String imageResponse = response.b;
            // Only a non-null body is shown and reloads the images. A null body shows the retry
            // message instead.
            if (imageResponse != null) {
                Toast.makeText(activity.context,imageResponse,Toast.LENGTH_SHORT).show();
                activity.loadImages();
            } else {
                Toast.makeText(activity.context, R.string.plsTryAgain,Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.something_went_wrong,Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void b(@NonNull b_2<String> call, @NonNull Throwable t) {
        // When call.z() is true no toast is shown, but the dialog is still dismissed.
        if (!call.z()) {
            Toast.makeText(activity.context, R.string.chck_internet,Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
