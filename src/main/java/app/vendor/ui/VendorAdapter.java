/*
 * Binds a list of vendor types to rows that each show a label and a picture, and turns a tap on a
 * row into opening the details screen for that vendor. The list starts empty and nothing here
 * fills it. It is a public field, so items must be added from outside, followed by a notify call,
 * before rows appear.
 */
package app.vendor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.vendor.model.VendorModel;

public class VendorAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VendorModel> vendors;
    public LayoutInflater inflater;

    public VendorAdapter(Context context) {
        this.context = context;
        // The inflater is taken once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
        vendors = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vendor_row, parent, false);
        RecyclerView.ViewHolder holder = new VendorHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VendorHolder vRow = (VendorHolder) holder;
        final VendorModel vendor = vendors.get(position);

        // A failure while binding one row is logged and leaves that row partly bound instead of
        // crashing the list.
        try {
            vRow.nameView.setText(vendor.getVendorType());
            Glide.with(context).load(vendor.getVendorPic()).into(vRow.imageView);

            // Each bind creates a new listener that carries the vendor for this position, so a
            // recycled row never opens the vendor it showed before.
            vRow.layout.setOnClickListener(new VendorOpenListener(this, vendor));
        } catch (Exception e) {
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public int getItemCount() {
        // This is zero until the vendors list is filled.
        return vendors.size();
    }

    public class VendorHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView imageView;
        public RelativeLayout layout;

        public VendorHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nameTextView);
            imageView = view.findViewById(R.id.ImageView);
            layout = view.findViewById(R.id.relative);
        }
    }
}
