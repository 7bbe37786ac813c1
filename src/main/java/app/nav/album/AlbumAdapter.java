/*
 * RecyclerView adapter that shows each AlbumModel as a grid cell with its name and a Glide-loaded
 * image, and opens AlbumImagesActivity when a cell is tapped. It starts with an empty list that
 * AlbumFragment.loadAlbums clears and refills in place before calling notifyDataSetChanged; the
 * adapter itself only reads the list.
 */
package app.nav.album;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.album.api.model.AlbumModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.alderia.chsvishva.Album.AlbumImages.AlbumImagesActivity;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlbumAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<AlbumModel> albums;

    // Constructor of the class
    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        albums = new ArrayList<>();
    }

    // get the size of the album list
    @Override
    public int getItemCount() {
        return albums.size();
    }

    // inflate the row layout file for each row
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row's layout params apply.
        View view = inflater.inflate(R.layout.album_row, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int listPosition) {
        // The cast holds because onCreateViewHolder only ever creates AlbumViewHolder instances.
        AlbumViewHolder myHolder = (AlbumViewHolder) holder;

        // A null entry in the list throws NullPointerException here instead of binding an empty
        // cell.
        final AlbumModel album = Objects.requireNonNull(albums.get(listPosition));

        myHolder.nameView.setText(album.name);
        // The launcher background drawable is shown in the cell while the album image loads.
        Glide.with(context)
                .load(album.image)
                .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_background))
                .into(myHolder.imageView);
        // The listener is replaced on every bind, so a recycled cell always opens the album
        // currently bound to it, captured through the final album variable.
        myHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AlbumImagesActivity.class);
                // The album's name and id travel as the "name" and "id" extras.
                intent.putExtra("name", album.name);
                intent.putExtra("id", album.id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the three views looked up once per inflated row, so binding does no findViewById
     * calls.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public RelativeLayout container;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.TextViewName);
            container = itemView.findViewById(R.id.relative);
        }
    }
}
