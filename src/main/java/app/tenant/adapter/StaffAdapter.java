/*
 * Shows staff members as rows of type and name, and turns a row tap into an edit-or-delete choice.
 * Callers fill the public items list, and onBindViewHolder reads it by position. The tap handler
 * packs every StaffModel field into an Intent for EditStaffDetailActivity. It passes that Intent,
 * a deferred deleteStaff request keyed by the user and staffId, and listener.onChanged to
 * RowActionCallback.showRowSheet. All rows share one bottom sheet field.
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

import app.tenant.model.StaffModel;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.StaffDetails.EditStaffDetailActivity;
import app.api.RetrofitClient;
import app.download.UserPrefs;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for staff rows. It starts empty; a row shows the name and type and opens its
 * edit/delete sheet.
 */
public class StaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Public backing list read by position; the adapter never edits or notifies it itself, so
     * whoever changes it must call a notify method.
     */
    public List<StaffModel> items;
    /**
     * A single sheet for all rows. It is replaced each time a holder is created, and tap handlers
     * read the field only when tapped.
     */
    public BottomSheetDialog dialog;
    public StaffListener listener;

    public StaffAdapter(Context context, StaffListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.staff_row, parent, false);
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        return new StaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StaffViewHolder h = (StaffViewHolder) holder;

        StaffModel item = items.get(position);
        // If the entry is null, the catch logs the exception and the bind stops, so the reused row
        // keeps its earlier text and click handler.
        try {
            Objects.requireNonNull(item);
            h.typeView.setText(item.staffType);
            h.nameView.setText(item.staffName);
            h.layout.setOnClickListener(v -> {
                // All fourteen StaffModel fields go in under short keys; the three
                // emergency-contact fields use emg-prefixed keys.
                Intent edit = new Intent(context, EditStaffDetailActivity.class);
                edit.putExtra("id", item.staffId);
                edit.putExtra("name", item.staffName);
                edit.putExtra("age", item.staffAge);
                edit.putExtra("type", item.staffType);
                edit.putExtra("address", item.staffAddress);
                edit.putExtra("contact", item.staffContact);
                edit.putExtra("gender", item.staffGender);
                edit.putExtra("blood", item.staffBlood);
                edit.putExtra("wish", item.staffWishtodonate);
                edit.putExtra("donor", item.donorCard);
                edit.putExtra("emgPerson", item.staffEmgcntperson);
                edit.putExtra("emgRelation", item.staffEmgrelation);
                edit.putExtra("emgContact", item.staffEmgcontact);
                edit.putExtra("doc", item.staffDoc);
                // Creating the deleteStaff call inside a lambda delays it until showRowSheet calls
                // it, and the username and soc_key come from UserPrefs at that point.
                RowActionCallback.showRowSheet(context, dialog, edit, () -> RetrofitClient.getApiService().deleteStaff(
                        UserPrefs.getUser().username, UserPrefs.getUser().soc_key, item.staffId), listener::onChanged);
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView typeView;
        public LinearLayout layout;
        public AppCompatImageView imageView;

        public StaffViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            typeView = view.findViewById(R.id.tv_type);
            layout = view.findViewById(R.id.relative);
            imageView = view.findViewById(R.id.image);
        }
    }

    /**
     * Told when a row was deleted, so the list is loaded again.
     */
    public interface StaffListener {
        void onChanged();

    }
}
