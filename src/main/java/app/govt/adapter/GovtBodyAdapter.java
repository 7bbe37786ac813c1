/*
 * Binds each directory entry to a grid row showing its name, its designation and a profile image
 * loaded with Glide. It also wires the row's call and email icons to open the dialer or a mail app
 * with the entry's number or address. The item list belongs to the adapter and starts empty; the
 * fragment fills it and then calls notifyDataSetChanged.
 */
package app.govt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.alderia.chsvishva.R;

import app.govt.model.GovtBodyDetailsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GovtBodyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Created empty in the constructor and changed in place by the fragment; getItemCount reports
     * its size.
     */
    public List<GovtBodyDetailsModel> items;

    public GovtBodyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.govt_row, parent, false);
        RecyclerView.ViewHolder holder = new GovtViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only GovtViewHolder.
        final GovtViewHolder govtViewHolder = (GovtViewHolder) holder;
        final GovtBodyDetailsModel details = items.get(position);

        try {
            // A null entry throws here and is only logged, so a recycled holder keeps the text,
            // image and click targets from its previous binding.
            Objects.requireNonNull(details);
            govtViewHolder.nameView.setText(details.name);
            govtViewHolder.designationView.setText(details.designation);
            Glide.with(context).load(details.profileImg).into(govtViewHolder.profileImageView);
            // Each bind replaces both listeners, so they capture the entry now at this position;
            // e.g. mobile 12345 opens "tel:12345", and ACTION_DIAL only fills in the dialer
            // without placing the call, while ACTION_SENDTO with mailto is handled by email apps.
            govtViewHolder.callImageView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + details.mobile))));
            govtViewHolder.emailImageView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + details.email))));
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's five views once, when the holder is created, so binding does not search
     * the layout again.
     */
    public class GovtViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView designationView;
        public AppCompatImageView profileImageView;
        public AppCompatImageView callImageView;
        public AppCompatImageView emailImageView;

        public GovtViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.nameTextView);
            designationView = itemView.findViewById(R.id.designationTextView);
            profileImageView = itemView.findViewById(R.id.image);
            callImageView = itemView.findViewById(R.id.callImgView);
            emailImageView = itemView.findViewById(R.id.emailImgView);
        }
    }

}
