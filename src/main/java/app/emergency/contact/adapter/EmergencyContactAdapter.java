package app.emergency.contact.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.contact.ContactModel;

import in.alderia.chsvishva.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists emergency contacts by name and number in a RecyclerView, and each row's delete icon opens
 * ContactOptionsClickListener. The ContactActionListener given at construction is what
 * DeleteContactCallback calls to reload after a delete. The public contacts list starts empty, and
 * the owner fills it and notifies the adapter.
 */
public class EmergencyContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount; changing it needs a notify
     * call on the adapter.
     */
    public List<ContactModel> contacts;
    public ContactActionListener listener;

    /**
     * Implemented by the list's owner; reloadItems is called after a successful delete so the
     * owner can refetch and rebind.
     */
    public interface ContactActionListener {
        void reloadItems();
    }

    public EmergencyContactAdapter(Context context, ContactActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contacts = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.emergency_contact_row, parent, false);
        return new EmergencyContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only EmergencyContactViewHolder.
        EmergencyContactViewHolder viewHolder = (EmergencyContactViewHolder) holder;
        ContactModel model = contacts.get(position);

        // A null model or failed bind is only logged, which leaves the recycled row's views and
        // listener as they were.
        try {
            Objects.requireNonNull(model);
            viewHolder.nameView.setText(model.sos_name);
            viewHolder.numberView.setText(model.sos_contact);
            // Rebuilt on each bind so that the popup deletes this position's contact, not the
            // contact the recycled row showed before.
            viewHolder.deleteIcon.setOnClickListener(
                    new ContactOptionsClickListener(this, viewHolder, model));
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class EmergencyContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, numberView;
        public ImageView deleteIcon;

        public EmergencyContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameTextView);
            numberView = itemView.findViewById(R.id.numberTextView);
            deleteIcon = itemView.findViewById(R.id.deleteImageView);
        }
    }
}
