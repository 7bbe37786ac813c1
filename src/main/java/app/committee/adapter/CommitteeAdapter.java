/*
 * Binds each entry in members to a row showing its name, designation and a Glide-loaded profile
 * image. Each row also has call and email icons that open the dialer or a mail app for that entry.
 * The owning fragment fills members directly and calls notifyDataSetChanged, and the adapter reads
 * the list on each bind and count.
 */
package app.committee.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.govt.model.GovtBodyDetailsModel;
import app.util.AppUtils;

public class CommitteeAdapter extends RecyclerView.Adapter<CommitteeAdapter.CommitteeViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Set to an empty list in the constructor; its size is the item count.
     */
    public List<GovtBodyDetailsModel> members;

    public CommitteeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        members = new ArrayList<>();
    }

    @Override
    public CommitteeAdapter.CommitteeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = inflater.inflate(R.layout.management_committee_row, parent, false);
        return new CommitteeAdapter.CommitteeViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(CommitteeAdapter.CommitteeViewHolder holder, int position) {
        GovtBodyDetailsModel committeeModel = members.get(position);
        try {
            // A null entry throws here and is logged below, so that row's views are not updated
            // for it.
            Objects.requireNonNull(committeeModel);
            holder.nameText.setText(committeeModel.name);
            holder.designationText.setText(committeeModel.designation);
            Glide.with(context).load(committeeModel.profileImg).into(holder.profileImage);
            // ACTION_DIAL opens the dialer with the number filled in without placing a call, and
            // ACTION_SENDTO with a mailto: URI offers apps that handle email. Each bind replaces
            // both listeners, so a recycled holder acts on its current entry.
            holder.callButton.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + committeeModel.mobile))));
            holder.emailButton.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + committeeModel.email))));
        } catch (Exception e) {
            AppUtils.logDebugError(e, AppUtils.newBuilder(""), "Exception");
        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks up the row's child views once, so binding only sets values.
     */
    public class CommitteeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView designationText;
        public CircularImageView profileImage;
        public AppCompatImageView callButton;
        public AppCompatImageView emailButton;


        public CommitteeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTextView);
            designationText = itemView.findViewById(R.id.designationTextView);
            profileImage = itemView.findViewById(R.id.profileCircleImageView);
            callButton = itemView.findViewById(R.id.callImgView);
            emailButton = itemView.findViewById(R.id.emailImgView);

        }
    }

}
