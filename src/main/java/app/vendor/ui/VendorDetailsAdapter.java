/*
 * Lists the contacts of one vendor type, each row showing a name and services with call, email and
 * info icons. Each icon gets its own listener holding the row's model. The call icon goes to
 * CallClickListener, the email icon to EmailClickListener and the info icon to
 * DetailsClickListener, which fills this adapter's shared text-view fields and bottom sheet. The
 * list starts empty and is filled from outside through the public details field.
 */
package app.vendor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.vendor.model.VendorDetailsModel;

public class VendorDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VendorDetailsModel> details;
    public LayoutInflater inflater;
    /**
     * These are not bound to any row; DetailsClickListener points them at the sheet it last
     * inflated.
     */
    public TextView nameView, companyView, contactView, emailView, websiteView,
            addressView,timingView, feesView, servicesView;
    /**
     * Set in onCreateViewHolder, so it exists before any icon can be tapped.
     */
    public BottomSheetDialog dialog;

    public VendorDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        details = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vendor_detail_row, parent, false);
        // Every new holder builds a new dialog here, and the listeners use whichever dialog this
        // field holds when they are tapped.
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        RecyclerView.ViewHolder holder = new DetailsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DetailsHolder vRow = (DetailsHolder) holder;
        final VendorDetailsModel vendor = details.get(position);

        // As in VendorAdapter, a failing bind is logged and leaves the row partly wired.
        try {
            vRow.nameView.setText(vendor.getPersonName());
            vRow.servicesView.setText(vendor.getAdditional_services());

            //calling clicked
            vRow.callImageView.setOnClickListener(new CallClickListener(this, vendor));

            //email clicked
            vRow.emailImageView.setOnClickListener(new EmailClickListener(this, vendor));

            //detail clicked
            vRow.infoImageView.setOnClickListener(new DetailsClickListener(this, vendor));

        } catch (Exception e) {
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public class DetailsHolder extends RecyclerView.ViewHolder {

        public TextView nameView, servicesView;
        public AppCompatImageView callImageView, emailImageView, infoImageView;

        public DetailsHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nameTextView);
            servicesView = view.findViewById(R.id.servicesTextView);
            callImageView = view.findViewById(R.id.callImgView);
            emailImageView = view.findViewById(R.id.emailImgView);
            infoImageView = view.findViewById(R.id.infoImgView);
        }
    }
}
