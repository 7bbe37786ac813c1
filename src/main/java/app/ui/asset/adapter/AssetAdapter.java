/*
 * Binds asset records to rows inflated from asset_row. The list starts empty and is filled in
 * place by the asset screen, which then notifies the adapter, so getItemCount always reads that
 * same list. Each row holder looks up its five views once. Binding copies the text fields and
 * hands the picture string to Glide.
 */
package app.ui.asset.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.alderia.chsvishva.R;

import app.model.asset.AssetListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AssetAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Created in the constructor; callers change its contents rather than replace it, then call
     * notifyDataSetChanged.
     */
    public List<AssetListModel> assets;

    public AssetAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.assets = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        View view = inflater.inflate(R.layout.asset_row, parent, false);
        return new AssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AssetViewHolder.
        AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
        AssetListModel assetListModel = assets.get(position);
        try {
            // A null entry throws here; the catch logs it, and the recycled row keeps whatever it
            // was last bound to.
            Objects.requireNonNull(assetListModel);
            // Cost gets a trailing "/-", so "1500" is shown as "1500/-".
            assetViewHolder.costText.setText(assetListModel.asset_cost + "/-");
            assetViewHolder.nameText.setText(assetListModel.asset_name);
            assetViewHolder.descriptionText.setText(assetListModel.asset_descr);
            assetViewHolder.dateText.setText(assetListModel.asset_date);
            // Display Asset Images
            Glide.with(context).load(assetListModel.asset_pic)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_background))
                    .into(assetViewHolder.assetImage);
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    public class AssetViewHolder extends RecyclerView.ViewHolder {
        public ImageView assetImage;
        public TextView costText;
        public TextView nameText;
        public TextView descriptionText;
        public TextView dateText;

        /**
         * Views are looked up once per inflated row, so binding does no repeated searches.
         */
        public AssetViewHolder(View itemView) {
            super(itemView);
            assetImage = itemView.findViewById(R.id.assetImageView);
            nameText = itemView.findViewById(R.id.nameTextView);
            descriptionText = itemView.findViewById(R.id.descriptionTextView);
            costText = itemView.findViewById(R.id.costTextView);
            dateText = itemView.findViewById(R.id.dateTextView);
        }
    }
}
