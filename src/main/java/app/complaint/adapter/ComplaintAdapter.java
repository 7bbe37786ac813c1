package app.complaint.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.complaint.model.ComplaintModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class is for binding the information of the complaint with the UI.
 */
public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    public List<ComplaintModel> complaints;
    public LayoutInflater inflater;
    /**
     * ComplaintRowClickListener reads this field on each click, so replacing it also changes where
     * rows that are already bound report clicks.
     */
    public ComplaintSelectionCallback listener;

    /**
     * Implement this interface if you want to get info regarding a clicked item.
     */
    public interface ComplaintSelectionCallback {
        void onComplaintSelected(String complaintId);
    }

    /**
     * Custom constructor, to create a new {@code ComplaintAdapter} object.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ComplaintAdapter(Context context, ComplaintSelectionCallback listener) {
        inflater = LayoutInflater.from(context);
        this.complaints = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row its layout params.
        View itemView = inflater.inflate(R.layout.complaint_row, parent, false);
        return new ComplaintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintViewHolder holder, final int position) {
        // Binding the data to the individual raw here
        final ComplaintModel complaint = complaints.get(position);
        // A failure here is only logged. A recycled holder then keeps the texts and click listener
        // from its previous position.
        try {
            //from this to catch the current position object when we click on a row
            Objects.requireNonNull(complaint);
            holder.subjectText.setText(complaint.compSubjet);
            holder.contentText.setText(complaint.compDscr);
            holder.statusText.setText("Status : " + complaint.compStatus);
            holder.timeText.setText(complaint.compTime);
            // A new listener is made on every bind, so a recycled row points at the complaint now
            // at its position.
            holder.complaintLayout.setOnClickListener(new ComplaintRowClickListener(this, complaint));
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        // Mappings of the layout xml items with class
        public TextView subjectText;
        public TextView contentText;
        public TextView timeText;
        public TextView statusText;
        public LinearLayout complaintLayout;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            // Mappings of the layouts from the xml file.
            subjectText = itemView.findViewById(R.id.tv_subject);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.timeTextView);
            statusText = itemView.findViewById(R.id.statusTextView);
            complaintLayout = itemView.findViewById(R.id.complaintLinear);
        }
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list. A null
     * argument makes addAll throw NullPointerException.
     */
    public void setComplaints(List<ComplaintModel> complaints) {
        if (this.complaints != null) {
            if (this.complaints != null) {
                this.complaints.clear();
                notifyDataSetChanged();
            }
            this.complaints.addAll(complaints);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so setting complaints to null through the public field makes
        // this throw.
        return complaints.size();
    }

}
