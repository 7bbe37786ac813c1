/*
 * Shows family members as rows of name and relation, and turns a row tap into an edit-or-delete
 * choice. Callers fill the public items list, and onBindViewHolder reads it by position. The tap
 * handler copies the member's fields into an Intent for AddFamilyMemberDetailActivity. It passes
 * that Intent, a deferred delete request built from the logged-in user and the familyId, and
 * listener.onChanged to RowActionCallback.showRowSheet. The bottom sheet is a single field that
 * all rows share.
 */
package app.tenant.adapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.tenant.model.FamilyMemberModel;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.FamilyMember.AddFamilyMemberDetailActivity;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for family member rows. The list starts empty, so nothing shows until a caller adds
 * items; a row opens its edit/delete sheet.
 */
public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backing list read by position; nothing in this class adds to it or notifies, so whoever
     * changes it must call a notify method.
     */
    public List<FamilyMemberModel> items;
    /**
     * One sheet for every row: each onCreateViewHolder call replaces it, and tap handlers read the
     * field only when tapped, so they use the newest sheet.
     */
    public BottomSheetDialog dialog;
    public FamilyMemberListener listener;

    public FamilyMemberAdapter(Context context, FamilyMemberListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_member_row, parent, false);
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        return new FamilyMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyMemberViewHolder h = (FamilyMemberViewHolder) holder;

        FamilyMemberModel item = items.get(position);
        // A null entry makes requireNonNull throw into the catch, so a reused row keeps the text
        // and tap handler from its previous binding.
        try {
            Objects.requireNonNull(item);
            h.nameView.setText(item.name);
            h.relationshipView.setText(item.relation);
            h.layout.setOnClickListener(v -> {
                // These extra keys are what the edit screen receives; every value is one of the
                // model's strings and may be null.
                Intent edit = new Intent(context, AddFamilyMemberDetailActivity.class);
                edit.putExtra("id", item.familyId);
                edit.putExtra("name", item.name);
                edit.putExtra("relation", item.relation);
                edit.putExtra("blood", item.bloodGroup);
                edit.putExtra("wish", item.wishToDonate);
                edit.putExtra("dob", item.dateOfBirth);
                edit.putExtra("gender", item.gender);
                edit.putExtra("donor", item.donorCard);
                edit.putExtra("contact", item.contact);
                edit.putExtra("occupation", item.familyOccupation);
                // The delete call sits in a lambda, so it is built only when showRowSheet invokes
                // it, and the username and soc_key are read from UserPrefs at that moment.
                RowActionCallback.showRowSheet(context, dialog, edit, () -> RetrofitClient.getApiService().deleteFamilyMember(
                        UserPrefs.getUser().username, UserPrefs.getUser().soc_key, item.familyId), listener::onChanged);
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView relationshipView;
        public LinearLayout layout;
        public AppCompatImageView imageView;

        public FamilyMemberViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            relationshipView = view.findViewById(R.id.tv_relationship);
            layout = view.findViewById(R.id.relative);
            imageView = view.findViewById(R.id.image);
        }
    }

    /**
     * Told when a row was deleted, so the list is loaded again.
     */
    public interface FamilyMemberListener {
        void onChanged();

    }
}
