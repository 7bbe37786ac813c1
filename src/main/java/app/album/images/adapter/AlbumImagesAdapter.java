/*
 * Shows an album's images in a RecyclerView. Each bound row loads the model's image URL with Glide
 * and shows a check overlay when the model is selected. A tap opens the image and a long press
 * toggles selection. The public models list starts empty, and nothing here calls a notify method,
 * so the owner fills the list and refreshes the adapter.
 */
package app.album.images.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.album.images.model.AlbumImageModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlbumImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * onBindViewHolder reads this list by position and getItemCount reads its size, so after any
     * change the caller must notify the adapter before the next layout pass.
     */
    public List<AlbumImageModel> models;

    public AlbumImagesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        models = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.album_images_row, parent, false);
        return new AlbumImageViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder creates only AlbumImageViewHolder; adding a
        // second view type would need a type check here.
        AlbumImageViewHolder viewHolder = (AlbumImageViewHolder) holder;
        AlbumImageModel model = models.get(position);
        RequestManager requestManager = Glide.with(context);
        // A null entry in the list throws here before any view is changed.
        Objects.requireNonNull(model);
        // The placeholder drawable shows while Glide fetches the URL in model.images.
        requestManager
                .load(model.images)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_launcher_background))
                .into(viewHolder.image);
        // Visibility is set in both cases because holders are reused; without the GONE branch, a
        // recycled row would keep the previous item's check overlay.
        viewHolder.selectedImage.setVisibility(model.selected ? View.VISIBLE : View.GONE);
        // New listeners are attached on every bind so that they capture this position's model
        // rather than the model the recycled row showed before.
        viewHolder.row.setOnClickListener(new OpenImageClickListener(this, model));
        viewHolder.row.setOnLongClickListener(new ImageLongClickListener(this,model,viewHolder));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class AlbumImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedImage;
        public RelativeLayout row;

        public AlbumImageViewHolder(View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selectedImageView);
            image = itemView.findViewById(R.id.imageView);
            row = itemView.findViewById(R.id.relative);
        }
    }
}
