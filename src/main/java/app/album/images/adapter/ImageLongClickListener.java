package app.album.images.adapter;

import android.view.View;

import app.album.images.model.AlbumImageModel;

/**
 * Toggles an image's selected flag on a long press and shows or hides the holder's check overlay
 * to match, changing only the views and model it holds, without any notify call to the adapter.
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    public final AlbumImageModel model;
    public final AlbumImagesAdapter.AlbumImageViewHolder holder;

    public ImageLongClickListener(AlbumImagesAdapter adapter, AlbumImageModel model, AlbumImagesAdapter.AlbumImageViewHolder holder) {
        this.model = model;
        this.holder = holder;

    }

    @Override
    public boolean onLongClick(View v) {
        if (model.selected) {
            model.selected = false;
            holder.selectedImage.setVisibility(View.GONE);
        } else {
            model.selected = true;
            holder.selectedImage.setVisibility(View.VISIBLE);

        }
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // row's OpenImageClickListener.
        return true;
    }
}
