package app.album.images.adapter;

import android.content.Intent;
import android.view.View;

import app.album.images.model.AlbumImageModel;

import in.alderia.chsvishva.Album.OpenImage.OpenImageAlbumActivity;

import java.util.Objects;

/**
 * When a row is tapped, starts OpenImageAlbumActivity from the adapter's context and passes the
 * tapped image's URL as the "url" extra.
 */
public class OpenImageClickListener implements View.OnClickListener {
    public final AlbumImageModel model;
    public final AlbumImagesAdapter adapter;

    public OpenImageClickListener(AlbumImagesAdapter adapter, AlbumImageModel model) {
        this.adapter = adapter;
        this.model = model;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenImageAlbumActivity.class);
        // A null model throws here before any activity is started.
        Objects.requireNonNull(model);
        // The key "url" must match the extra name that the opened activity reads.
        intent.putExtra("url", model.images);
        adapter.context.startActivity(intent);
    }
}
